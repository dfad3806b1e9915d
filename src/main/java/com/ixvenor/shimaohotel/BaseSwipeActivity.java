package com.ixvenor.shimaohotel;

/**
 * Base of the secondary screens, which close through their back button.
 */
public class BaseSwipeActivity extends BaseActivity {
}
