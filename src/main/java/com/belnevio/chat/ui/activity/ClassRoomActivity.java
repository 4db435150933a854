package com.belnevio.chat.ui.activity;

import com.belnevio.chat.constant.Constants;

/**
 * Private live (HiChat banner): the list at Constants.URL_CLASSROOM_JSON.
 */
public class ClassRoomActivity extends PageActivity {

    @Override
    protected void loadData() {
        loadList(Constants.URL_CLASSROOM_JSON);
    }
}
