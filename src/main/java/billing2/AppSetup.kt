package billing2

import android.content.Context
import app.res.XmlResources
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Remote-config setup at start: the defaults from the XML, then fetch-and-activate. */
object AppSetup {

    fun init(context: Context) {
        FirebaseApp.initializeApp(context)
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(XmlResources.remote_config_defaults)
        config.fetchAndActivate().addOnSuccessListener { RemoteSkus.setActive() }
    }
}
