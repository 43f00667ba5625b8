/*
 * Gives fragments a view binding of their own type argument, built by reflection in onCreateView
 * and dropped when the view lifecycle is destroyed, so binding is only usable between those
 * points. From attach to detach the fragment also observes its host activity's lifecycle and
 * passes each event whose target state is CREATED to onStateCreated. onBackPressed returns false
 * unless a subclass overrides it.
 */
package com.brironia.app.main.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseBindingFragment<VB : ViewBinding> : Fragment(), LifecycleEventObserver, BackPressHandler {
    private var viewBinding: VB? = null

    /**
     * Throws a NullPointerException when read before onCreateView or after the view lifecycle's
     * onDestroy.
     */
    protected val binding: VB get() = viewBinding!!

    open fun onStateCreated(owner: LifecycleOwner) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the removal in onDetach, so the activity stops notifying the fragment once
        // it is detached.
        requireActivity().lifecycle.addObserver(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the binding through the static inflate method of the subclass's VB type argument
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // Boolean::class.java is the primitive boolean, matching the generated
        // inflate(LayoutInflater, ViewGroup, boolean). The cast above only works when the concrete
        // class extends this one directly with a concrete type argument.
        val method = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // The receiver is null because inflate is static. attachToParent is false because the
        // framework attaches the returned root itself.
        viewBinding = method.invoke(null, layoutInflater, container, false) as VB

        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                viewBinding = null
            }
        })
        return binding.root
    }


    override fun onDetach() {
        requireActivity().lifecycle.removeObserver(this)
        super.onDetach()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Both ON_CREATE and ON_STOP have CREATED as their target state, so onStateCreated runs
        // again each time the activity stops.
        if (event.targetState == Lifecycle.State.CREATED)
            onStateCreated(source)
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
