/*
 * Shows a swipeable gallery of images, starting at a chosen one. onCreate reads the "index" and
 * "urlList" extras from the launching intent, inflates the view binding, and sets a back button
 * and a translated title on the action bar. It then gives the pager an adapter that creates one
 * GalleryImageFragment per URL. The adapter reads urlList from the activity, so the list must be
 * assigned before the adapter is attached.
 */
package com.brironia.app.feedback_help.feedback

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityGalleryUrlBinding

class GalleryImageActivity : AppCompatActivity() {
    /**
     * Replaced in onCreate by the intent's "urlList" extra; the adapter dereferences it with !!,
     * so launchers must supply that extra.
     */
    var urlList: List<String>? = ArrayList()
    private var _binding: ActivityGalleryUrlBinding? = null
    /**
     * Usable only after onCreate assigns _binding.
     */
    private val binding: ActivityGalleryUrlBinding
        get() = _binding!!
    private var selectedIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the first page, index 0, when no "index" extra is given.
        selectedIndex = intent.getIntExtra("index", 0)
        urlList = intent.getStringArrayListExtra("urlList")
        _binding = ActivityGalleryUrlBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())

        val actionBar = binding.actionbar
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button) { finish() }
        actionBar.setTitle(getLocalizedText("gallery_media_grid_image_title"))

        val viewPager = binding.viewPage
        val pagerAdapter = Adapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter

        // Set after the adapter is attached so the pager already has pages to select.
        viewPager.currentItem = selectedIndex!!
    }
    fun getLocalizedText(key: String?): String? = StringUtils.trimNull(
        LanguageManager.getInstance().translations[key]
    )


    /**
     * Page count and page content both come straight from urlList; each page gets the URL at its
     * position.
     */
    inner class Adapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return urlList!!.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = GalleryImageFragment()
            return fragment.newInstance(urlList!![position])
        }
    }
}
