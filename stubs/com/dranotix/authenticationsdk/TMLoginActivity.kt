// Stand-in for the maker's sign-in SDK (com.dranotix.authenticationsdk): its login screen. Signing
// in keeps a new token with the member typed in and returns it; back cancels.
package com.dranotix.authenticationsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.util.UUID

class TMLoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fields = listOf("Member ID", "First name", "Last name", "Email").map { EditText(this).apply { hint = it } }
        val status = TextView(this)
        val signIn = Button(this).apply { text = "Sign in" }
        signIn.setOnClickListener {
            val (id, first, last, email) = fields.map { it.text.toString().trim() }
            if (id.isEmpty()) {
                status.text = "Enter your member ID"
                return@setOnClickListener
            }
            val token = UUID.randomUUID().toString()
            TMAuthentication.prefs(this).edit()
                .putString(AuthSource.ARCHTICS.name, token)
                .putString(TMAuthentication.MEMBER_ID, id)
                .putString(TMAuthentication.FIRST_NAME, first.ifEmpty { null })
                .putString(TMAuthentication.LAST_NAME, last.ifEmpty { null })
                .putString(TMAuthentication.EMAIL, email.ifEmpty { null })
                .apply()
            setResult(RESULT_OK, Intent().putExtra("ACCESS_TOKEN_DATA", AccessTokenData(token)))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(this@TMLoginActivity).apply { text = "Sign in to your ticketing account"; textSize = 20f })
            fields.forEach { addView(it) }
            addView(signIn)
            addView(status)
        })
    }
}
