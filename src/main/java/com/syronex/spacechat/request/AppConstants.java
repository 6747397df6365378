/*
 * A static holder for app-wide state; its one field is volatile, so a value written on one thread
 * is seen by readers on any other.
 */
package com.syronex.spacechat.request;

import com.syronex.spacechat.model.ErrorModel;

public class AppConstants {

    /**
     * The error body of the last failed request, written by the network layer and read by the
     * presenters' error branches. It stays null until a request has failed.
     */
    public static volatile ErrorModel lastError;
}
