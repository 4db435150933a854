package com.belnevio.chat.ui.activity;

/**
 * One-to-one match (HiChat banner). Nothing in the app says more of it than its title.
 */
public class MateActivity extends PageActivity {
}
