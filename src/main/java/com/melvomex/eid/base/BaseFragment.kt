package com.melvomex.eid.base

import androidx.fragment.app.Fragment

/**
 * The common parent of the module's screens.
 */
abstract class BaseFragment : Fragment()
