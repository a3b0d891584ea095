package de.galronia.app.zenvivel.player.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The live show player named by BaseShowPlayerActivity.createIntent and ShowFlowProviderKt
 * (written from them). Its view model generation (LiveShowPlayerViewModel) does not fit
 * StreamingShowPlayerViewModel yet (see README, zenvivel), so this host closes at once and a
 * live or upcoming show's tap ends here, as before.
 */
class LiveShowPlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
