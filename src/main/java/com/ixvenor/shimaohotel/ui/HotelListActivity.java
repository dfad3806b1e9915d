package com.ixvenor.shimaohotel.ui;

import android.os.Bundle;

import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.POJO.City;
import com.ixvenor.shimaohotel.R;

/**
 * Hotel list of the city passed as "City" (null: the default city); the list is HotelListFragment.
 */
public class HotelListActivity extends BaseActivity {

	/** Read by HotelListFragment when its view is made, so it is set before the layout. */
	public City city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		city = getIntent().getParcelableExtra("City");
		setContentView(R.layout.activity_hotel_list);
		setBackButtonHandler();
	}
}
