/*
 * Runs the forgot-password screen: it binds a ForgotPasswordViewModel, sends the typed account
 * with the lat, lon, clientId and state arguments to findUserName, and reacts to the LiveData the
 * view model emits. A userInfo result with errorCode 100 opens RecoveryFragment over the activity
 * content, while other outcomes show toasts or a lock dialog. Name errors switch the name field's
 * suffix, background and error text, and two layout listeners keep the suffix visibility steady
 * across later layouts. onCreateView must set the binding before onViewCreated runs setupUI and
 * subscribeUI, because both read the view model through it.
 */
package com.velverio.uniid.view.ui.forgotpassword

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.databinding.UnisdkForgotPasswordFragmentBinding
import com.velverio.uniid.extension.showDialogChangeLanguage
import com.velverio.uniid.extension.showDialogResult
import com.velverio.uniid.util.hideKeyboard
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener
import com.velverio.uniid.view.ui.recovery.RecoveryFragment

class ForgotPasswordFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; any listener or observer that fires before then would throw, since
     * it is lateinit.
     */
    private lateinit var viewDataBinding: UnisdkForgotPasswordFragmentBinding
    /**
     * Stays empty until changeLanguage runs. While it is empty, unspecific errors show the view
     * model's own text; after that they show the localized generic message.
     */
    private var errorSystem = ""
    /**
     * The name field's suffix listeners, one each, so that an error or an edit shown again adds no
     * second copy: a view keeps a listener once.
     */
    private val showNameSuffix = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Runs on every layout of the name field once it is registered, and shows the suffix
            // only while invalidUserName carries a non-empty tag.
            if (viewDataBinding.viewModel?.invalidUserName?.value?.tag?.isNotEmpty() == true) requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixTextView.visibility =
                View.VISIBLE
        }
    }
    private val hideNameSuffix = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Counterpart of showNameSuffix: it hides the suffix on each layout once the tag is
            // null or empty, so a cleared error stays hidden after relayouts.
            if (viewDataBinding.viewModel?.invalidUserName?.value?.tag.isNullOrEmpty()) requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixTextView.visibility =
                View.GONE
        }
    }

    /**
     * Language changes pushed by BaseFragment use the same refresh as the in-screen language
     * dialog.
     */
    override fun updateLanguage() {
        changeLanguage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        viewDataBinding = UnisdkForgotPasswordFragmentBinding.inflate(inflater, container, false)
        viewDataBinding.viewModel =
            ViewModelProviders.of(this).get(ForgotPasswordViewModel::class.java)
        // Ties binding expressions to the view's lifecycle, so updates stop when the view is
        // destroyed while the fragment itself lives on.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        subscribeUI()
    }

    private fun setupUI() {
        requireView().findViewById<LinearLayout>(R.id.linearLayout).setOnClickListener { view ->
            context?.let { view.hideKeyboard(it) }
        }
        // These stay empty when no arguments were passed. When arguments exist, the casts require
        // lat, lon and clientId to be present; only state may be absent.
        var lat = ""
        var lon = ""
        var clientId = ""
        var state: String? = null
        arguments?.let {
            lat = it.getString("lat") as String
            lon = it.getString("lon") as String
            clientId = it.getString("clientId") as String
            state = it.getString("state")
        }

        // Html.fromHtml renders the markup inside the string resource as styled text.
        requireView().findViewById<AppCompatTextView>(R.id.txtSignInStead).text = Html.fromHtml(
            String.format(
                getString(R.string.unisdk_sign_in_stead)
            )
        )
        requireView().findViewById<AppCompatTextView>(R.id.txtSignInStead).singleClickListener({
            activity?.onBackPressed()
        })

        requireView().findViewById<Button>(R.id.btnNext).singleClickListener({
            // Sends the argument values captured once in setupUI; the account text itself is taken
            // by the view model.
            viewDataBinding.viewModel?.findUserName(lat, lon, clientId, state)
        })

        requireView().findViewById<LinearLayout>(R.id.btnChangeLanguage).singleClickListener({
            showDialogChangeLanguage(
                title = context?.getString(R.string.unisdk_change_language),
                positiveText = context?.getString(R.string.unisdk_save),
                positiveAction = {
                    changeLanguage()
                }
            )
        })

        // Finishes the whole activity rather than popping this fragment.
        requireView().findViewById<LinearLayout>(R.id.btnCancel).singleClickListener({
            activity?.finish()
        })
    }

    fun changeLanguage() {
        activity?.let {
            // Reloads the texts under the root layout for the current language. The sign-in link
            // and suffix are then set by hand below.
            refreshResource(requireView().findViewById(R.id.linearLayout), it)
            errorSystem = getString(R.string.unisdk_unspecific_error)
            requireView().findViewById<AppCompatTextView>(R.id.txtSignInStead).text =
                Html.fromHtml(String.format(getString(R.string.unisdk_sign_in_stead)))
            // The suffix is re-translated only when one is already shown, so a field without an
            // error gains no suffix here.
            if (requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixText.isNullOrEmpty()
                    .not()
            ) {
                requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixText =
                    getString(R.string.unisdk_error)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun subscribeUI() {
        // If errorSystem is empty, a TextViewObject with text "Timeout" is toasted as "Timeout";
        // once changeLanguage has run, the localized generic error is shown instead.
        viewDataBinding.viewModel?.unspecificError?.observe(viewLifecycleOwner, {
            activity?.let { act ->
                if (errorSystem.isEmpty()) {
                    Toast.makeText(act, it.text, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(act, errorSystem, Toast.LENGTH_SHORT).show()
                }
            }
        })

        viewDataBinding.viewModel?.lockPassword?.observe(viewLifecycleOwner, {
            showDialogResult(
                title = context?.getString(R.string.unisdk_lock_title),
                message = Pair(context?.getString(R.string.unisdk_lock_desc) ?: "", R.color.black),
                positiveText = context?.getString(R.string.unisdk_close)
            )
        })

        viewDataBinding.viewModel?.userInfo?.observe(viewLifecycleOwner, {
            // Only errorCode 100 leads on to recovery. The account text is trimmed, so "  user1 "
            // is passed as "user1" together with the user info.
            if (it.errorCode == 100) {
                val accountName = requireView().findViewById<TextInputEditText>(R.id.edtAccount).text.toString()
                val bundle = bundleOf("user_info" to it, "accountName" to accountName.trim())
                val transaction = activity?.supportFragmentManager?.beginTransaction()
                val fragmentRecoveryChooseMethod = RecoveryFragment()
                fragmentRecoveryChooseMethod.arguments = bundle
                // add instead of replace keeps this fragment under the new one, and the back-stack
                // entry lets Back return here.
                transaction?.add(android.R.id.content, fragmentRecoveryChooseMethod)
                    ?.addToBackStack("ChangePasswordFragment")?.commit()
            } else {
                Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
            }
        })

        viewDataBinding.viewModel?.invalidUserName?.observe(viewLifecycleOwner, {
            // isError is null when the tag is null, and the == true check below treats that as no
            // error.
            val isError = it.tag?.length?.let { length -> length > 0 }
            activity?.let { activity ->
                setViewForText(it, viewDataBinding.txtNameError)
            }
            if (isError == true) {
                requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixTextView.visibility =
                    View.VISIBLE
                // Reapplies the suffix visibility after every layout pass, so the visibility set
                // here persists across later layouts while the error stands.
                requireView().findViewById<TextInputLayout>(R.id.layoutName).addOnLayoutChangeListener(showNameSuffix)
                requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixText =
                    getString(R.string.unisdk_error)
                requireView().findViewById<TextInputLayout>(R.id.layoutName).background =
                    resources.getDrawable(R.drawable.bg_border_edittext_error_10dp)
            } else {
                requireView().findViewById<TextInputLayout>(R.id.layoutName).background =
                    resources.getDrawable(R.drawable.bg_border_edittext_10dp)
            }
            // Runs after every validation update, so the suffix text and generic error string
            // follow the current language.
            changeLanguage()
        })

        viewDataBinding.viewModel?.userName?.observe(viewLifecycleOwner, {
            // Emits only for non-empty input; clearing the field leaves the current error state in
            // place.
            if (it.isNotEmpty()) {
                // Posting an empty tag makes the invalidUserName observer run again with no error,
                // which resets the background and calls changeLanguage.
                viewDataBinding.viewModel?.invalidUserName?.value = TextViewObject("", "")
                requireView().findViewById<TextInputLayout>(R.id.layoutName).background =
                    resources.getDrawable(R.drawable.bg_border_edittext_10dp)
                requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixTextView.visibility =
                    View.GONE
                // Registered beside showNameSuffix; each listener checks the current tag, so only
                // the one matching the error state changes the suffix.
                requireView().findViewById<TextInputLayout>(R.id.layoutName).addOnLayoutChangeListener(hideNameSuffix)
            }
        })

        viewDataBinding.viewModel?.toastMessage?.observe(viewLifecycleOwner, {
            activity?.let { activity ->
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
