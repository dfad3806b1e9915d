package com.ixvenor.shimaohotel;

/**
 * Base of the order list tabs.
 */
public class BaseDataFragment extends BaseFragment {
}
