/*
 * Runs the second step of account deregistration. It loads cancellation reasons from the server
 * and adds one checkbox per reason to a container, keeping the checked ones in a shared list.
 * Checking the reason keyed "OTHER" shows a free-text box with a character counter, and that box
 * must not be empty before the request can go out. The confirm button logs an event, then submits
 * at once or, when the device country is "CN", only after a confirmation dialog. Submitting sends
 * the checked reasons as a JSON array with the session token and user id, and success leads to the
 * mail screen and a logout.
 */
package com.obrinex.account.activity.deregistration

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obrinex.account.R
import com.obrinex.account.databinding.FragmentDeregistrationStepTwoBinding
import com.obrinex.account.utils.UserSessionManager
import com.obrinex.bigdata.EventId
import com.obrinex.common_ui.dialog.IosStyleDialog
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.deregistration.Reason
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.econetwork.retrofit.error.ApiError
import language.LanguageHelper
import scheduler.SchedulerProvider
import app.config3.DeviceInfo2
import app.config3.UserSession
import analytics.EventTracker
import org.json.JSONArray
import org.json.JSONObject

class StepTwoFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The async callbacks compare against it to
     * tell whether the view they started with still exists.
     */
    private var binding:FragmentDeregistrationStepTwoBinding? = null
    /**
     * Checked reasons, in the order they were checked. The checkbox listeners add and remove
     * entries, and canSubmit and buildReasonsJson read them.
     */
    private val reasons = ArrayList<Reason>()

    /**
     * These are assigned only when the loaded list has an "OTHER" reason. They are read only while
     * an "OTHER" reason is checked, which means they were built first.
     */
    lateinit var rlOther  : RelativeLayout
    lateinit var otherReason  : EditText
    lateinit var tvCount  : TextView


    // The "OTHER" reason may only be submitted together with a description
    private fun canSubmit(): Boolean {

        // Returns at the first "OTHER" entry. For example, [A, OTHER] with an empty box gives
        // false, and [A] gives true. An empty selection also gives true.
        reasons.forEach {
            if( it.key == "OTHER" ) {
                return otherReason.text.toString().isNotEmpty()
            }
        }

        return true
    }

    /**
     * A null list hides the prompt and adds nothing. A non-null list, even an empty one, shows the
     * prompt. Each call appends to the container without clearing it.
     */
    private fun showReasons( data : List<Reason>? ) {

        if( data == null ) {
            binding!!.pleaseChooseReason.visibility = View.GONE
        } else {

            binding!!.pleaseChooseReason.visibility = View.VISIBLE

            data?.forEach {

                // The checkbox is inflated with no parent, so it takes the default layout params
                // that addView supplies.
                val cb = layoutInflater.inflate( R.layout.checkbox_has_desc, null ) as CheckBox

                // The listener captures this reason object, so toggling the box adds or removes
                // exactly that entry.
                cb.setOnCheckedChangeListener { _, isChecked ->
                    if( isChecked ) {
                        reasons.add( it )
                    } else {
                        reasons.remove( it )
                    }

                    if( it.key == "OTHER" ) {
                        // rlOther is assigned further down in this same pass. That is fine,
                        // because the listener only runs once the user taps.
                        rlOther!!.visibility = if( isChecked )  View.VISIBLE else View.GONE
                    }
                }
                cb.text = it.name
                binding!!.container.addView( cb )

                // The text area is added straight after the "OTHER" checkbox, so it sits just
                // below it.
                if( it.key == "OTHER" ) {
                    rlOther = layoutInflater.inflate( R.layout.other_reason, null ) as RelativeLayout
                    otherReason = rlOther!!.findViewById<EditText>( R.id.other_reason )!!
                    tvCount = rlOther!!.findViewById<TextView>( R.id.tv_count )!!

                    otherReason.hint = LanguageHelper.getString( "lang_200429_150357_Ox78" );
                    // The counter starts as "200". After the first edit it shows the typed length,
                    // so typing "abc" shows "3/200".
                    tvCount.text = "200"

                    otherReason!!.addTextChangedListener( object : TextWatcher{
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            tvCount!!.text = "${s?.length ?: 0}/200"
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })

                    // Both the height and the top margin come from dimension resources, truncated
                    // to whole pixels.
                    val edtHeight = resources.getDimension( R.dimen.login_off_reason_other_edit_height ) .toInt();
                    val lp = LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, edtHeight )
                    lp.topMargin = resources.getDimension( R.dimen.login_off_reason_other_edit_margin ).toInt()

                    binding!!.container.addView( rlOther, lp  )
                }
            }
        }

    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentDeregistrationStepTwoBinding.inflate( inflater, container, false )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is captured here so that onSuccess can detect a destroyed or recreated view.
        val viewBinding = binding
        ApiFactory.createNormalApi().getCancellationReasonList()
                .compose(SchedulerProvider.background())
                .map( ResponseDataMapper() )
                .subscribe( object : ToastErrorSubscriber<List<Reason>>( context, true ) {
                    override fun onSuccess(t: List<Reason>?) {
                        // The result is dropped if the view was destroyed (binding is null),
                        // recreated (binding is a different object), or the fragment is detached.
                        // This keeps binding!! in showReasons from hitting a stale or null
                        // binding.
                        if( binding !== viewBinding || !isAdded ) return
                        showReasons( t )
                    }
                })

        // The confirm event is logged on every tap, before validation.
        binding!!.llLoginOff.setOnClickListener {
            EventTracker.of( context ).event( EventId.Privacy.DELETE_CONFIRM_BUTTON.name ).param("uid", UserSession.userId).send()
            if( canSubmit() ) {
                // The comparison ignores case, so "cn" also gets the dialog. Any other country
                // submits without asking.
                if( !DeviceInfo2.country.equals("CN", true) ) {
                    submitDeregistration()
                } else {
                    // Cancel only logs an event. OK logs an event and submits. The popup-shown
                    // event is sent after the dialog is shown.
                    val dialog = IosStyleDialog()
                    dialog.setMessage(LanguageHelper.getString( "lang_200429_150133_4Pw5" ))
                    dialog.setLeftButton(LanguageHelper.getString( "common_cancel" )) {
                        EventTracker.of( context ).event( EventId.Privacy.DELETE_POP_CANCEL.name ).param("uid", UserSession.userId).send()
                    }

                    dialog.setCenterButton(LanguageHelper.getString( "common_ok" )) {
                        EventTracker.of( context ).event( EventId.Privacy.DELETE_POP_CONFIRM.name ).param("uid", UserSession.userId).send()
                        submitDeregistration()
                    }

                    dialog.show2(activity)
                    EventTracker.of( context ).event( EventId.Privacy.DELETE_POP.name ).param("uid", UserSession.userId).send()
                }
            } else {
                // The toast reuses the same text as the free-text box's hint.
                Toast.makeText( context,  LanguageHelper.getString( "lang_200429_150357_Ox78" ), Toast.LENGTH_SHORT ).show()
            }
        }

        binding!!.tip.text =  LanguageHelper.getString( "lang_200429_150132_7iQ6" )
        binding!!.tvLoginOff.text =  LanguageHelper.getString( "lang_200429_150132_1llz" )
        binding!!.pleaseChooseReason.text =  LanguageHelper.getString( "lang_200429_150131_Ro4y" )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With this cleared, requests that finish late fail the identity check in onSuccess and
        // are ignored.
        binding = null
    }

    /**
     * The output follows check order. For example, checking A and then OTHER with the text "x"
     * gives [{"key":"A"},{"key":"OTHER","name":"x"}].
     */
    private fun buildReasonsJson() : String {
        val ret = JSONArray()

        reasons.forEach {
            val json = JSONObject().apply {
               put("key", it.key )
                if( "OTHER".equals( it.key )) {
                    put( "name", otherReason.text.toString() )
                }
            }
            ret.put( json )
        }

        return ret.toString()
    }

    private fun submitDeregistration() {

        // The application context is captured before the request, so logout still has a context if
        // the fragment detaches before the response arrives.
        val appContext = context?.applicationContext
        ApiFactory.createNormalApi().confirmCancellation( UserSession.accessToken, buildReasonsJson() , UserSession.userId )
                .compose(SchedulerProvider.background())
                .map( ResponseDataMapper() )
                .subscribe( object : ToastErrorSubscriber<Void>(context, true ) {
                    // The base class shows its own error handling first, and then a second toast
                    // with a fixed message is added.
                    override fun showError(error: ApiError?) {
                        super.showError(error)
                        Toast.makeText( context,  LanguageHelper.getString( "lang_200528_144148_WS3k" ), Toast.LENGTH_SHORT ).show()

                    }
                    // The session is cleared only on success, after the mail screen starts and
                    // this activity finishes when the fragment is still attached.
                    override fun onSuccess(t: Void?) {
                        if( isAdded ) {
                            val mailIntent = Intent( context, EcoUserMailActivity::class.java )
                            startActivity( mailIntent )
                            activity?.finish()
                        }

                        // Runs whether or not the fragment is attached. It falls back to the
                        // application context captured before the request.
                        UserSessionManager.logout( context ?: appContext )
                    }
                })
    }



}
