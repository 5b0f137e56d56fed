/*
 * Builds its layout in code: a centered vertical column holding the recovery message and a retry
 * button. The button launches the splash activity and finishes this one, so back does not lead to
 * the error screen.
 */
package com.vallavel.alliance.ui.activities.recovery

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity

/** Shown when the configuration came back unusable; retrying restarts the splash, which then reloads all data. */
class RecoveryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                setText(R.string.recovery_message)
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                setText(R.string.recovery_retry)
                setOnClickListener {
                    // Finishing here removes this screen from the back stack, so if loading fails
                    // again the new recovery screen does not stack on top of an old one.
                    startActivity(Intent(this@RecoveryActivity, SplashComposeActivity::class.java))
                    finish()
                }
            })
        })
    }
}
