package billing2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The premium product ids, read from remote config. */
object RemoteSkus {

    private const val MAIN_SKU = "CONFIG_STRING_MAIN_SKU"
    private const val SUB_SKU = "CONFIG_STRING_SUB_SKU"

    private val active = MutableStateFlow(false)

    fun mainSku(): String = FirebaseRemoteConfig.getInstance().getString(MAIN_SKU)

    fun subSku(): String = FirebaseRemoteConfig.getInstance().getString(SUB_SKU)

    /** Turns true once the remote config is active. */
    fun configFlow(): Flow<Boolean> = active

    internal fun setActive() {
        active.value = true
    }
}
