/*
 * Displays a single image whose URL is passed in the fragment's arguments under "url". newInstance
 * builds a fresh fragment carrying the URL, and onCreateView reads it back and loads it through
 * ImageUtils, with no_photo used as both placeholder and error image.
 */
package com.brironia.app.feedback_help.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.obrinex.utils.ImageUtils
import com.brironia.app.feedback_help.R

class GalleryImageFragment() : Fragment() {
    private var imageUrl: String? = null

    /**
     * Returns a new, separate fragment and leaves the receiver untouched, so callers must use the
     * returned instance.
     */
    fun newInstance(url: String?): GalleryImageFragment {
        val fragment = GalleryImageFragment()
        val args = Bundle()
        args.putString("url", url)
        fragment.setArguments(args)
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read each time the view is created; imageUrl is null when no arguments were set.
        imageUrl = getArguments()?.getString("url")
        val root = inflater.inflate(R.layout.gallery_image_, container, false)
        val imageView = root.findViewById<ImageView>(R.id.imageview)
        ImageUtils.loadImage(imageView, imageUrl, context, R.mipmap.no_photo, R.mipmap.no_photo)

        return root
    }
}
