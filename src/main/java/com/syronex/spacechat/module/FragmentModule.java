/*
 * Dagger module built around one Fragment that exposes the fragment, its host Activity, and that
 * Activity as a Context qualified "Activity". FragmentComponent installs it, and all three
 * bindings are FragmentScope, so a component computes each one once.
 */
package com.syronex.spacechat.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.syronex.spacechat.di.AppQualifier;
import com.syronex.spacechat.di.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    public Activity provideActivity() {
        // getActivity is read when the value is provided, not at construction, so the fragment
        // must be attached when the component first needs it.
        return fragment.getActivity();
    }

    @FragmentScope
    @Provides
    public Fragment provideFragment() {
        return fragment;
    }

    @AppQualifier("Activity")
    @FragmentScope
    @Provides
    public Context provideActivityContext() {
        return fragment.getActivity();
    }
}
