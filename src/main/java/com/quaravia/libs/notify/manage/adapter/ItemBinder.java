/*
 * Contract for filling a view holder from one item and its list position.
 */
package com.quaravia.libs.notify.manage.adapter;

public interface ItemBinder<T> {
    void bind(T item, int index);
}
