/*
 * Base for fragments that must implement updateLanguage and that call showSoftKeyboard(false) on
 * their context each time they start.
 */
package com.velverio.uniid

import androidx.fragment.app.Fragment

import com.velverio.uniid.extension.showSoftKeyboard

abstract class BaseFragment : Fragment() {

    abstract fun updateLanguage()

    override fun onStart() {
        super.onStart()
        context?.showSoftKeyboard(false)
    }
}
