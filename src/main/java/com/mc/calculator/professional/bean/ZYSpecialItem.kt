/*
 * Makes a deduction choice parcelable so it can travel in intents and bundles, writing and reading
 * its name, amount and pick state.
 */
package com.mc.calculator.professional.bean

import android.os.Parcel
import android.os.Parcelable

/** A special deduction (专项附加扣除): name, monthly amount in 元, whether it is picked. */
class ZYSpecialItem(var name: String, var account: Int, var isCheck: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(account)
        // The boolean goes in as int 1 or 0, and createFromParcel must read the three values in
        // this same order.
        dest.writeInt(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZYSpecialItem> {
            override fun createFromParcel(source: Parcel): ZYSpecialItem =
                ZYSpecialItem(source.readString() ?: "", source.readInt(), source.readInt() == 1)

            override fun newArray(size: Int): Array<ZYSpecialItem?> = arrayOfNulls(size)
        }
    }
}
