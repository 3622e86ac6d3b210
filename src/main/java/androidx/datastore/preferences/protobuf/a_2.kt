package androidx.datastore.preferences.protobuf

import com.pelnolor.afusekt.tools.RoleValue
import com.google.gson.Gson

/**
 * The app's unlock check and its shared Gson.
 */
object a_2 {
    /**
     * Built once when the object is first used; i() hands out this same Gson every time.
     */
    private val gson = Gson()

    /**
     * True only while the role the backend returned is a paid one (RoleValue.paidRole); an unpaid
     * user never passes, whatever is stored on the device.
     */
    @JvmStatic
    fun z(): Boolean = RoleValue.paidRole

    @JvmStatic
    fun i(): Gson = gson
}
