package com.solvovik.easeui;

import android.support.v4.app.Fragment;

/**
 * Plain base of the chat fragment, which builds its own view; fragment.BaseFragment adds the
 * view hooks on top of it.
 */
public class BaseFragment extends Fragment {
}
