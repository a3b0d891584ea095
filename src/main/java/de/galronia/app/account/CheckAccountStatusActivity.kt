package de.galronia.app.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.StoreOwner
import ui.ToolbarFragmentCallbacks

class CheckAccountStatusActivity : StoreOwner() {
    private val viewModel by lazy { ToolbarFragmentCallbacks() }

    object IntentFactory {
        fun createIntent(context: Context) = Intent(context,CheckAccountStatusActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content layout; its root view is a ConstraintLayout
        val view: View? = layoutInflater.inflate(2131558428, null, false)
        // Fails early with a named exception rather than at the cast below.
        if (view == null) throw NullPointerException("rootView")

        (view as ConstraintLayout).let {
            setContentView(it)
        }

        // The lazy delegate keeps this the same instance that onDestroy passes to q0.
        this.Q().a0(viewModel,true)
    }

    override fun onDestroy() {
        super.onDestroy()
            this.Q().q0(viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar Up button acts like the back button.
            android.R.id.home -> {
                onBackPressed()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }

}
