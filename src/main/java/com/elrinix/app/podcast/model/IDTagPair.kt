/*
 * Pairs an id with an idTag, read from the JSON key id_tag, and implements Parcelable by hand.
 */
package com.elrinix.app.podcast.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IDTagPair(var id: String?,
                     @SerializedName("id_tag")
                     var idTag: String? = null
                     ): Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them, id then idTag. Changing one
     * order without the other would swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * The Int parameter is named id and shadows the property, so this.id is needed to write the
     * field.
     */
    override fun writeToParcel(dest: Parcel, id: Int) {
        dest.writeString(this.id)
        dest.writeString(this.idTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it when unparceling. newArray returns an
     * array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<IDTagPair> {
        override fun createFromParcel(parcel: Parcel): IDTagPair {
            return IDTagPair(parcel)
        }

        override fun newArray(size: Int): Array<IDTagPair?> {
            return arrayOfNulls(size)
        }
    }

}
