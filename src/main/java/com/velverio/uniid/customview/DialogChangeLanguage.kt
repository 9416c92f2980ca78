/*
 * Shows a full-screen dialog where the user picks one of four app languages from a radio group and
 * applies it. The nested Builder writes text and flags into the fragment's arguments Bundle and
 * sets the callbacks on the instance. onCreateView reads the arguments back and inflates the
 * data-bound layout, onCreateDialog supplies the window, and setupUI then wires the views. The
 * callbacks are held only in fields, never in the Bundle.
 */
package com.velverio.uniid.customview

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.os.ConfigurationCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.velverio.uniid.R
import com.velverio.uniid.databinding.UnisdkDialogChangeLanguageBinding
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.util.autoCleared
import com.velverio.uniid.util.setLocale
import com.velverio.uniid.util.singleClickListener

class DialogChangeLanguage : DialogFragment() {

    /**
     * Assigned in onCreateView and read by setupUI, so setupUI must not run before onCreateView.
     */
    var viewDataBinding: UnisdkDialogChangeLanguageBinding by autoCleared()

    private var title: String = ""
    @DrawableRes
    private var icon: Int = -1
    private var description: String = ""
    private var mCancelable: Boolean = false
    private var messageActionOne: String = ""
    private var callbackActionOne: (() -> Unit)? = null
    private var callbackClose: (() -> Unit)? = null
    private var messageColor: Int = -1

    /**
     * Bundle keys written by Builder.build and read back in onCreateView; both sides must use the
     * same constants.
     */
    object Params {
        const val TITLE = "TITLE"
        const val ICON = "ICON"
        const val MESSAGE = "MESSAGE"
        const val COLOR_MESSAGE = "COLOR_MESSAGE"
        const val CANCELABLE = "CANCELABLE"
        const val ACTION_ONE_MESSAGE = "ACTION_ONE_MESSAGE"
        const val ACTION_TWO_MESSAGE = "ACTION_TWO_MESSAGE"
    }

    fun getCallbackActionOne(): (() -> Unit)? {
        return callbackActionOne
    }

    fun setCallbackActionOne(callbackActionOne: (() -> Unit)?) {
        this.callbackActionOne = callbackActionOne
    }

    fun getCallbackClose(): (() -> Unit)? {
        return callbackClose
    }

    fun setCallbackClose(callbackClose: (() -> Unit)?) {
        this.callbackClose = callbackClose
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With no arguments every field keeps its default. Likewise, a Builder with title = null
        // writes no TITLE key, so getString returns "" and setupUI hides tvTitle.
        arguments?.let {
            title = it.getString(Params.TITLE, "")
            icon = it.getInt(Params.ICON, -1)
            description = it.getString(Params.MESSAGE, "")
            mCancelable = it.getBoolean(Params.CANCELABLE, false)
            messageActionOne = it.getString(Params.ACTION_ONE_MESSAGE, "")
            messageColor = it.getInt(Params.COLOR_MESSAGE, R.color.black)
        }
        // Applied before the dialog is shown. The default is false, so the user can dismiss only
        // through the close icon or the action unless the Builder passes cancelable = true.
        isCancelable = mCancelable
        viewDataBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.unisdk_dialog_change_language,
                container,
                false
            )
        return viewDataBinding.root
    }

    /**
     * The window gets no title, a transparent background and a full-screen size, so the inflated
     * layout alone decides how the dialog looks.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val container = RelativeLayout(activity)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(container)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setWindowAnimations(R.style.UniSDKDialogAnimation)

        return dialog
    }

    /**
     * Runs after onCreateView, so view and viewDataBinding already exist when setupUI dereferences
     * them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        // Preselect the radio button of the current app language
        val currentLocale = ConfigurationCompat.getLocales(resources.configuration)[0]
        when (currentLocale?.language) {
            "en" -> {
                view!!.findViewById<RadioButton>(R.id.rbEnglish).isChecked = true
            }
            "lo" -> {
                view!!.findViewById<RadioButton>(R.id.rbLao).isChecked = true
            }
            "vi" -> {
                view!!.findViewById<RadioButton>(R.id.rbVNese).isChecked = true
            }
            "zh" -> {
                view!!.findViewById<RadioButton>(R.id.rbChinese).isChecked = true
            }
        }
        viewDataBinding.apply {
            // An empty string hides the view, so a title or action label passed as "" behaves the
            // same as one left out.
            if (title.isEmpty()) {
                tvTitle.setVisible(false)
            } else {
                tvTitle.setVisible(true)
                tvTitle.text = title
            }

            if (messageActionOne.isEmpty()) {
                tvAction1.setVisible(false)
            } else {
                tvAction1.setVisible(true)
                tvAction1.text = messageActionOne
            }

            tvAction1.singleClickListener({
                // If no button is checked, checkedRadioButtonId matches no branch: the locale is
                // unchanged and the dialog stays open, but callbackActionOne still runs. If
                // activity is null, the dialog also stays open.
                when (rgLanguage.checkedRadioButtonId) {
                    R.id.rbEnglish -> {
                        activity?.let {
                            setLocale(it, "en")
                            dismiss()
                        }
                    }
                    R.id.rbVNese -> {
                        activity?.let {
                            setLocale(it, "vi")
                            dismiss()
                        }
                    }
                    R.id.rbLao -> {
                        activity?.let {
                            setLocale(it, "lo")
                            dismiss()
                        }
                    }
                    R.id.rbChinese -> {
                        activity?.let {
                            setLocale(it, "zh")
                            dismiss()
                        }
                    }
                }
                // Runs after setLocale and dismiss for whichever language was chosen.
                callbackActionOne?.invoke()
            })

            imgClose.setOnClickListener {
                // Dismisses first, then notifies the caller.
                dismiss()
                callbackClose?.invoke()
            }
        }
    }

    /**
     * Null properties add no key, so onCreateView falls back to its defaults for them. message
     * pairs the text with the int stored under COLOR_MESSAGE. cancelable defaults to false and is
     * still written unless it is passed as null.
     */
    data class Builder(
        val title: String? = null,
        @DrawableRes val icon: Int? = null,
        val message: Pair<String, Int>? = null,
        val cancelable: Boolean? = false,
        val actionOneMessage: String? = null,
        val actionOneAction: (() -> Unit)? = null,
        val actionClose: (() -> Unit)? = null,
    ) {
        fun build(): DialogChangeLanguage {
            val dialog = DialogChangeLanguage()
            Bundle().apply {
                title?.let {
                    putString(DialogChangeLanguage.Params.TITLE, it)
                }
                icon?.let {
                    putInt(DialogChangeLanguage.Params.ICON, it)
                }
                message?.let {
                    putString(DialogChangeLanguage.Params.MESSAGE, it.first)
                    putInt(DialogChangeLanguage.Params.COLOR_MESSAGE, it.second)
                }
                cancelable?.let {
                    putBoolean(DialogChangeLanguage.Params.CANCELABLE, it)
                }
                actionOneMessage?.let {
                    putString(DialogChangeLanguage.Params.ACTION_ONE_MESSAGE, it)
                }
                dialog.arguments = this
            }
            // Callbacks are set directly on the new instance because a lambda is not put into the
            // Bundle.
            actionOneAction?.apply {
                dialog.setCallbackActionOne(this)
            }
            actionClose?.apply {
                dialog.setCallbackClose(this)
            }
            return dialog
        }
    }

}
