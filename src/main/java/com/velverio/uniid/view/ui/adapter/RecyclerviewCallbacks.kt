/*
 * Generic click callback giving the clicked view, its position and typed item.
 */
package com.velverio.uniid.view.ui.adapter

import android.view.View

interface RecyclerviewCallbacks<T> {
  fun onItemClick(view: View, position: Int, item: T)
}
