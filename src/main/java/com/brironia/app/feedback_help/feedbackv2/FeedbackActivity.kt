/*
 * Builds a help screen with translated static texts, a two-column grid of up to six products
 * loaded through a view model, and feedback and contact sections whose visibility follows events
 * on an app-wide bus. onCreate inflates the binding first, then wires clicks, texts and observers,
 * all of which read views through mBinding. A product tap comes back through bind, which logs an
 * event and opens a detail screen for that product. Both bus subscriptions are kept in fields so
 * onDestroy can release them.
 */
package com.brironia.app.feedback_help.feedbackv2

import analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.obrinex.base.component.IntentLauncher
import com.obrinex.bigdata.EventId
import com.obrinex.common_utils.utils.rxbus.RxBus
import com.obrinex.common_utils.utils.rx.RxEvent
import com.obrinex.econetwork.bean.AreaSupportServiceInfoResponse
import com.obrinex.econetwork.bean.feedback.EcoFeedbackInitialProduct
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityFeedbackV2Binding
import com.brironia.app.feedback_help.feedback.FeedBackActivity
import com.brironia.app.feedback_help.feedbackv2.adapter.ProductListAdapter
import com.brironia.app.feedback_help.feedbackv2.ld.StateData
import com.brironia.app.feedback_help.feedbackv2.vm.ProductInfoViewModel
import com.brironia.app.main.view.ItemBinder
import language.LanguageHelper
import rx.Subscription

class FeedbackActivity : AppCompatActivity(), ItemBinder<EcoFeedbackInitialProduct.Product> {

    private lateinit var productInfoViewModel: ProductInfoViewModel

    private var binding : ActivityFeedbackV2Binding? = null


    /**
     * Throws if read before onCreate assigns binding, so every view access here has to happen
     * after inflation.
     */
    private val mBinding: ActivityFeedbackV2Binding
        get() = binding!!

    /**
     * Holds the subscription for the area service event so onDestroy can release it.
     */
    private var areaSubscription: Subscription? = null

    /**
     * Holds the subscription for the feedback read status event so onDestroy can release it.
     */
    private var readStatusSubscription: Subscription? = null

    private fun bindStaticTexts() {
        mBinding.contactUsText.text = StringUtils.toDisplayText(LanguageManager.getInstance().translations["netconfig_binding.contactUs"] as String?)

        mBinding.tvFeedback.text = StringUtils.toDisplayText(LanguageManager.getInstance().translations["user_manual_feedback_btn"] as String?)

        mBinding.titleTv.text = StringUtils.toDisplayText(LanguageManager.getInstance().translations["user_help"] as String?)

        mBinding.moreTv.text = StringUtils.toDisplayText(LanguageManager.getInstance().translations["lang_200110_140214_pdfK"] as String?)

    }

    /**
     * Used when the product request reports ERROR, so a failed load shows no empty grid.
     */
    private fun hideProductSection() {
        mBinding.aboveLayout.visibility = View.GONE
    }

    private fun showProducts(data: EcoFeedbackInitialProduct?) {
        // A null response, a null list or an empty list all hide the whole product section.
        if (null == data || null == data.indexProductList || data.indexProductList.size <= 0) {
            mBinding.aboveLayout.visibility = View.GONE
        } else {
            // Example: with 9 products llMore is shown and count becomes 6, so three rows of two
            // appear; with 4 products llMore is hidden and all four are shown.
            var count = data.indexProductList.size

            // At most six products are shown here; the rest are reached through the "more" entry.
            if (count > 6) {
                mBinding.llMore.visibility = View.VISIBLE
                count = 6
            } else {
                mBinding.llMore.visibility = View.GONE
            }

            mBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
            val adapter = ProductListAdapter(this)
            mBinding.recyclerView.adapter = adapter
            adapter.setProducts(data.indexProductList.subList(0, count))
            // The activity itself is the listener, so a tapped product arrives in bind.
            adapter.setListener(this)
        }
    }

    fun bindClickListeners() {

        // This launcher is shared by the contact and feedback clicks; the more click builds its
        // own.
        val intentLauncher: IntentLauncher = IntentLauncher(this)

        mBinding.contactUs.setOnClickListener { view: View ->
            intentLauncher.start(
                ContactUsActivity::class.java
            )
        }

        mBinding.llMore.setOnClickListener { view: View ->
            IntentLauncher(this@FeedbackActivity).start(
                AllRobotActivity::class.java
            )

            EventTracker.getInst(this@FeedbackActivity).eventId(EventId.FeedbackHelp.HELP_ROBOT_MORE_BUTTON.toString()).commit()
        }

        // The tap is logged with entrance_id HELP_MORE before the feedback screen opens.
        mBinding.rlFeedback.setOnClickListener { view: View ->

            EventTracker.getInst(this@FeedbackActivity).eventId(EventId.FeedbackHelp.HELP_FEEDBACK_BUTTON.toString()).addProperty("entrance_id", "HELP_MORE").commit()

            intentLauncher.start(
                FeedBackActivity::class.java
            )
        }
    }

    /**
     * item is nullable, and the safe calls pass null values into the event properties and intent
     * extras instead of failing.
     */
    override fun bind(parent: View?, item: EcoFeedbackInitialProduct.Product?) {

        EventTracker.getInst(this)
            .eventId(EventId.FeedbackHelp.HELP_ROBOT_BUTTON.toString())
            .addProperty("robot_code", item?.model)
            .addProperty("material_no", item?.materialNo)
            .addProperty("robot_config_result", item?.isConfNet)
            .commit()

        val intent = Intent(this, EcoRobotDetail::class.java)
        // fromFeedback marks that the detail screen was opened from this help screen.
        intent.putExtra("fromFeedback", true)
        intent.putExtra("materialNo", item?.materialNo)
        intent.putExtra("title", item?.marketName)
        startActivity(intent)
    }

    /**
     * Logs the return event and finishes without calling super; the action bar back arrow also
     * routes here, so both exits are tracked.
     */
    override fun onBackPressed() {

        EventTracker.getInst(this@FeedbackActivity).eventId(EventId.FeedbackHelp.HELP_RETURN_BUTTON.toString()).commit()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        supportActionBar?.hide()

        binding = ActivityFeedbackV2Binding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // The second argument is the fallback text used by LanguageHelper.
        mBinding.actionbar.setTitle(LanguageHelper.getString("lang_200508_093116_Zdj2", "帮助服务"))
        mBinding.actionbar.setLeftImage(R.mipmap.icon_back) { view: View -> onBackPressed() }

        // The view model is scoped to this activity, so it is created once per activity instance.
        productInfoViewModel = ViewModelProviders.of(this).get(ProductInfoViewModel::class.java)

        bindClickListeners()

        bindStaticTexts()

        // Must run after productInfoViewModel is assigned, since it starts the product request
        // right away.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unsubscribes only while still subscribed; a null field is skipped.
        areaSubscription?.run {
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }

        readStatusSubscription?.run {
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }
    }

    fun observeViewModel() {
        productInfoViewModel.run {
            this.fetchInitialProduct(this@FeedbackActivity).observe(this@FeedbackActivity) {
                // The non-null assertion throws if the live data ever emits null.
                handleProductState(it!!)
            }
        }

        // toObservable is called with a safe call, so if it returns null this field stays null and
        // no area events are handled.
        areaSubscription =
            RxBus.getInstance().toObservable(RxEvent::class.java)?.subscribe { val event = it as RxEvent<*>
                // Other event keys on the bus leave the bottom and contact sections as they are.
                if ("getCurrentAreaSupportServiceInfo" == event.key) {
                    binding!!.bottomLayout.visibility = View.VISIBLE
                    binding!!.contactUs.visibility = View.VISIBLE

                    // The cast throws if an event with this key carries any other data type.
                    val serviceInfoResponse = event.data as AreaSupportServiceInfoResponse

                    // The feedback row is shown only when feedbackType equals "CN_ECO"; a missing
                    // start info or any other type hides it.
                    if (serviceInfoResponse.intlFeedbackStartInfo != null
                        && serviceInfoResponse.intlFeedbackStartInfo.feedbackType != null
                        && "CN_ECO" == serviceInfoResponse.intlFeedbackStartInfo.feedbackType
                    ) {
                        binding!!.rlFeedback.visibility = View.VISIBLE
                    } else {
                        binding!!.rlFeedback.visibility = View.GONE
                    }
                }
            }

        // Reaches the bus through a different entry point than the area subscription and filters
        // to RxEvent by type.
        readStatusSubscription = RxBus.asObservable().ofType(RxEvent::class.java).subscribe {
            val event = it as RxEvent<*>

            if ("getFeedbackReadStatus" == event.key) {
                val isRead = event.data as Boolean

                // true shows the dot; false makes it INVISIBLE, so the dot still keeps its space
                // in the layout.
                if (isRead) {
                    binding!!.dotText.visibility = View.VISIBLE
                } else {
                    binding!!.dotText.visibility = View.INVISIBLE
                }
            }

        }
    }

    /**
     * Statuses other than SUCCESS and ERROR leave the product section as it is.
     */
    private fun handleProductState(data: StateData<*>) {
        when (data.status) {
            StateData.DataStatus.SUCCESS -> showProducts(data.data as EcoFeedbackInitialProduct?)
            StateData.DataStatus.ERROR -> hideProductSection()
            else -> {}
        }
    }

}
