// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/**
 * A list item that names its own view type. BaseMultiItemQuickAdapter picks the row layout
 * registered for this type.
 */
public interface MultiItemEntity {

    int getItemType();
}
