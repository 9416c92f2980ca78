/*
 * Passes the system back press through an optional listener that can veto it, and holds a view
 * model factory for subclasses to set.
 */
package com.velverio.uniid.view.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

abstract class BaseActivityNew : AppCompatActivity() {
    var setOnBackpressListener: SetOnBackpressListener? = null
    lateinit var viewModelFactory: ViewModelProvider.Factory


    override fun onBackPressed() {
        if (setOnBackpressListener != null) {
            // Only a true result from the listener lets the default back handling run.
            if (setOnBackpressListener!!.onBackPress()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }


    interface SetOnBackpressListener {
        fun onBackPress(): Boolean
    }
}
