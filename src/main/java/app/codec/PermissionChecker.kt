package app.codec

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app may use the advertising identifier (the AD_ID permission). Without it the ad
 * SDK treats the user like a subscriber and shows no personalised ads.
 */
object PermissionChecker {
    private const val AD_ID = "com.google.android.gms.permission.AD_ID"

    fun isGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, AD_ID) == PackageManager.PERMISSION_GRANTED
}
