/*
 * newInstance stores the title, message text, message colour resource and button text in the
 * arguments bundle under DialogChangeLanguage.Params keys, and keeps the button callback in a
 * field. onCreateView reads them back, hides the title when it is empty, colours the message and
 * wires the button so that it dismisses the dialog and then runs the callback.
 */
package com.velverio.uniid.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.velverio.uniid.R
import com.velverio.uniid.databinding.UnisdkDialogFragmentResultBinding
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.util.singleClickListener

/**
 * Result dialog: a title, a coloured message and one button that closes it.
 */
class DialogResult : DialogFragment() {
    /**
     * This lives only in memory, not in the bundle. A fragment that the system rebuilds from its
     * arguments therefore has no callback, and its button only closes the dialog.
     */
    private var positiveAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UnisdkDialogFragmentResultBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.tvTitle.text = args.getString(DialogChangeLanguage.Params.TITLE)
        binding.tvTitle.setVisible(!binding.tvTitle.text.isNullOrEmpty())
        binding.tvMessage.text = args.getString(DialogChangeLanguage.Params.MESSAGE)
        // COLOR_MESSAGE holds a colour resource id, which is resolved to a colour here. Black is
        // used when the key is missing.
        binding.tvMessage.setTextColor(ContextCompat.getColor(requireContext(),
            args.getInt(DialogChangeLanguage.Params.COLOR_MESSAGE, R.color.black)))
        // Without ACTION_ONE_MESSAGE the button keeps the text the layout gives it.
        args.getString(DialogChangeLanguage.Params.ACTION_ONE_MESSAGE)?.let { binding.tvAction1.text = it }
        binding.tvAction1.singleClickListener({
            dismiss()
            positiveAction?.invoke()
        })
        return binding.root
    }

    companion object {
        fun newInstance(title: String?, message: Pair<String, Int>?, positiveText: String?,
                        positiveAction: (() -> Unit)?) = DialogResult().apply {
            // A message of Pair(text, colourRes) is split into MESSAGE and COLOR_MESSAGE. A null
            // message stores a null MESSAGE and black.
            arguments = bundleOf(
                DialogChangeLanguage.Params.TITLE to title,
                DialogChangeLanguage.Params.MESSAGE to message?.first,
                DialogChangeLanguage.Params.COLOR_MESSAGE to (message?.second ?: R.color.black),
                DialogChangeLanguage.Params.ACTION_ONE_MESSAGE to positiveText
            )
            this.positiveAction = positiveAction
        }
    }
}
