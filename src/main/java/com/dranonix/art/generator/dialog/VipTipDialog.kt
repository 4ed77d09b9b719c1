/*
 * Shows a tip dialog whose message includes a price, with a close button that dismisses it.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dranonix.art.generator.billing.manager.BillingManager3
import com.dranonix.unidream.ai.drawing.R
import app.billing.BillingManager
import databinding.VipTipDialogBinding

class VipTipDialog(context: Context) : BaseDialog(context) {
    private val binding = VipTipDialogBinding.inflate(layoutInflater)


    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener(View.OnClickListener { v: View? ->
            this.onCloseClick(
                v!!
            )
        })
        val tipText = context.getString(R.string.dialog_vip_procard_tip_content)

        var priceText = 0
        // Subscribed users see the monthly price and everyone else sees the lifetime price,
        // inserted into the tip string by String.format.
        if (BillingManager.isSubscribed()) {
            priceText = BillingManager3.getMonthlyPrice()
        } else {
            priceText = BillingManager3.getLifetimePrice()
        }
        binding.tipText.text = String.format(tipText, priceText)
    }
}
