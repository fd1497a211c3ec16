/*
 * An activity that only inflates activity_user_job_list and adds no behavior.
 */
package com.dalsaza.jiangezhi.ui.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsaza.jiangezhi.R

class UserJobListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_job_list)
    }
}
