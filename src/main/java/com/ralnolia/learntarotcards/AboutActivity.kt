/*
 * Shows the app name with its version and offers three actions: close, or open the terms of
 * service or privacy policy page in a Custom Tab styled in the app's dark colour. Both the close
 * button and the system back gesture call backPress, which finishes the activity with a fade and
 * slide-out animation.
 */
package com.ralnolia.learntarotcards

import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.ralnolia.learntarotcards.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {

    /**
     * Enabled from construction, so every system back press goes to backPress and leaves with the
     * same animation as the close button.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPress()
            }
        }

    private lateinit var binding : ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the activity as lifecycle owner lets the dispatcher remove the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = ActivityAboutBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // If the version lookup fails, AppUtils returns its initial empty value, so only the app
        // name and a trailing space are shown.
        binding.txtVersion.text = "${resources.getString(R.string.app_name)} ${AppUtils.getAppVersionName(this)}"

        binding.btnClose.setOnClickListener {
            backPress()
        }

        binding.btnTermsOfService.setOnClickListener {
            val url = "https://app.example/terms-of-service.htm"
            val builder = CustomTabsIntent.Builder()
            // The same colour is used for the toolbar, the secondary toolbar and the navigation
            // bar.
            val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.colorBlackRussian))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorBlackRussian))
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorBlackRussian))
                .build()
            // These colours are registered for the light scheme only; no dark-scheme parameters
            // are set.
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, colorSchemeParams)
            // When the tab closes, this activity fades back in while the tab slides down; when it
            // opens, the tab slides up from the bottom while this activity fades to dark.
            builder.setExitAnimations(this, R.anim.fade_to_light, R.anim.slide_out_to_bottom)
            builder.setStartAnimations(this, R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
            builder.setShowTitle(true)

            val intent = builder.build()
            intent.launchUrl(this, Uri.parse(url))
        }

        binding.btnPrivacyPolicy.setOnClickListener {
            // Built the same way as the terms tab; only the page address differs.
            val url = "https://app.example/privacy-policy.htm"
            val builder = CustomTabsIntent.Builder()
            val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.colorBlackRussian))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorBlackRussian))
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorBlackRussian))
                .build()
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, colorSchemeParams)
            builder.setExitAnimations(this, R.anim.fade_to_light, R.anim.slide_out_to_bottom)
            builder.setStartAnimations(this, R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
            builder.setShowTitle(true)

            val intent = builder.build()
            intent.launchUrl(this, Uri.parse(url))
        }


    }

    // Function to perform the back press/action
    private fun backPress() {
        finish()
        // Called right after finish so these animations replace the default closing transition.
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }


}
