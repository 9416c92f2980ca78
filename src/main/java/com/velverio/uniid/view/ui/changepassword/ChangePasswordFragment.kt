/*
 * Collects the new password for an account whose recovery OTP was checked earlier. The fragment
 * takes the account and OTP from its arguments and forwards the click to ChangePasswordViewModel.
 * It then mirrors the model's LiveData into error texts, field focus, a toast and the final
 * dialog. All observers use the view's lifecycle, so they are attached again whenever the view is
 * rebuilt.
 */
package com.velverio.uniid.view.ui.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.databinding.UnisdkChangePasswordLayoutBinding
import com.velverio.uniid.extension.showSuccessThenLogin
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener

/**
 * The new password for an account whose recovery OTP was checked; on success the result dialog
 * takes the user back to the login screen.
 */
class ChangePasswordFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkChangePasswordLayoutBinding

    override fun updateLanguage() {
        activity?.let { refreshResource(viewDataBinding.layoutView, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkChangePasswordLayoutBinding.inflate(inflater, container, false)
        // Scoped to the fragment, so the model outlives a rebuilt view.
        viewDataBinding.viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        // Lets the layout's LiveData expressions update, and stop when the view is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to assert because onCreateView set the model before this runs.
        val viewModel = viewDataBinding.viewModel!!
        val args = requireArguments()
        // "user_info" must be in the arguments or this throws; "otpCode" and "des" fall back to
        // empty strings.
        val info = args.getParcelable<UserInfoResponse>("user_info")!!
        viewDataBinding.tvUsername.text = info.userInfoDTO?.endUserDTO?.username
        viewDataBinding.btnNext.singleClickListener({
            viewModel.changePassword(args.getString("otpCode") ?: "", info, args.getString("des") ?: "")
        })
        viewModel.invalidPassword.observe(viewLifecycleOwner, { setViewForText(it, viewDataBinding.txtPasswordError) })
        viewModel.invalidCfPassword.observe(viewLifecycleOwner, { setViewForText(it, viewDataBinding.txtConfirmPasswordError) })
        // 1 focuses the password and 2 the confirmation; any other value is ignored.
        viewModel.focusPosition.observe(viewLifecycleOwner, {
            when (it) {
                1 -> viewDataBinding.edtPassword.requestFocus()
                2 -> viewDataBinding.edtCfPassword.requestFocus()
            }
        })
        viewModel.unspecificError.observe(viewLifecycleOwner, { Toast.makeText(activity, it.text, Toast.LENGTH_SHORT).show() })
        // Any value counts as success; the dialog's button empties the back stack.
        viewModel.userInfo.observe(viewLifecycleOwner, { showSuccessThenLogin(R.string.unisdk_change_password_success) })
    }
}
