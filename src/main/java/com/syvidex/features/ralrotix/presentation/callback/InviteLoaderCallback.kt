/*
 * Turns the device's contact data rows into a merged, deduplicated list of ContactItem and passes
 * it to onDataLoaded. onCreateLoader builds the query that matches the loader ID. onLoadFinished
 * then reads each row into a partial item by its mimetype, closes the cursor and destroys the
 * loader. It groups the partial items by contact id and gives each distinct digits-only number the
 * contact's longest name and a random color pair. Finally it drops numbers already used by an
 * earlier contact and puts named contacts first.
 */
package com.syvidex.features.ralrotix.presentation.callback

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract

import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import com.syvidex.core.utils.extensions.CursorExt.getLongOrZero
import com.syvidex.core.utils.extensions.CursorExt.getStringOrEmpty
import com.syvidex.features.ralrotix.model.Contact
import com.syvidex.shared.uikit.utils.extensions.HexColorHelper

import com.syvidex.features.ralrotix.R
import com.syvidex.features.ralrotix.model.ContactItem

import kotlin.random.Random

class InviteLoaderCallback(
    private val context: Context,
    val loaderManager: LoaderManager,
    private val onDataLoaded: (List<ContactItem>) -> Unit,
) : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Pairs the stroke and background colors by index, so the background array must be at least as
     * long as the stroke array or the lookup throws.
     */
    private val colorPalette by lazy {
        val strokeColorArr = context.resources.getIntArray(R.array.avatar_stroke_colors)
        val bgColorArr = context.resources.getIntArray(R.array.avatar_background_colors)
        strokeColorArr.mapIndexed { index, color ->
            val backgroundColor = bgColorArr[index]
            HexColorHelper.toHexColor(color) to HexColorHelper.toHexColor(backgroundColor)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val projection =
            arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Data.DATA3,
                ContactsContract.Contacts.Data.MIMETYPE,
            )

        // Only the matching ID gets the data-table query, sorted by display name with case
        // ignored. Any other ID gets a phone query with an empty projection, and onLoadFinished
        // ignores what it returns.
        return if (NAME_AND_IMAGE_LOADER_ID == id) {
            CursorLoader(
                context,
                ContactsContract.Data.CONTENT_URI,
                projection,
                null,
                null,
                "${ContactsContract.Data.DISPLAY_NAME} COLLATE NOCASE",
            )
        } else {
            CursorLoader(
                context,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                emptyArray(),
                null,
                null,
                null,
            )
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val cursor = data
        if (cursor != null && NAME_AND_IMAGE_LOADER_ID == loader.id) {
            val result: MutableList<ContactItem> = mutableListOf()

            // The column indices follow the projection order: 0 is the contact id, 1 is the
            // number, 2 is DATA3 and 3 is the mimetype.
            while (!cursor.isClosed && cursor.moveToNext()) {
                val contactId = cursor.getLongOrZero(0)
                val mimeType = cursor.getStringOrEmpty(3)

                // The first substring match wins, so the branch order matters. Rows of any other
                // kind are skipped.
                val item = when {
                    mimeType.contains("name") -> {
                        val name = cursor.getStringOrEmpty(1)
                        ContactItem(
                            id = contactId,
                            data = Contact(
                                name = name,
                                number = "",
                            ),
                        )
                    }
                    // DATA3 goes into the number field here. Later only its digits are kept, and
                    // the item is dropped if it has none.
                    mimeType.contains("profile") -> {
                        val photoUri = cursor.getStringOrEmpty(2)
                        ContactItem(
                            id = contactId,
                            data = Contact(
                                name = "",
                                number = photoUri,
                            ),
                        )
                    }
                    mimeType.contains("phone_v2") -> {
                        val number = cursor.getStringOrEmpty(1)
                        ContactItem(
                            id = contactId,
                            Contact(
                                name = "",
                                number = number,
                            ),
                        )
                    }

                    else -> null
                }

                item?.let(result::add)
            }

            // Destroying the loader once its rows are read releases it, so this result is handled
            // once.
            cursor.close()
            loaderManager.destroyLoader(loader.id)

            val groupedContacts = result.groupBy { it.id }

            val contacts = mutableListOf<ContactItem>()

            groupedContacts.onEach { entry ->
                val innerItem = mutableListOf<ContactItem>()
                val id = entry.key
                // Only name rows carry a name, so the longest one is the contact's name. For
                // example, rows ("Ann", "") and ("", "0812-3") give "Ann".
                val biggerName = entry.value.maxByOrNull { it.data.name.length }?.data?.name ?: ""
                // Numbers are compared by digits only, so "0812-345" and "0812 345" count as one.
                // The empty numbers of name rows collapse into a single entry, which is dropped by
                // the isNotEmpty check.
                entry.value.distinctBy {
                    it.data.number.replace("[^0-9]".toRegex(), "")
                }.forEach { item ->
                    var number =
                        item.data.number.replace(
                            "[^0-9]".toRegex(),
                            "",
                        )
                    // Replace the leading 0 with the country code 62
                    if (number.startsWith("0")) {
                        // For example, "08123" becomes "628123".
                        number = "62${number.substring(1, number.length)}"
                    }
                    if (number.isNotEmpty()) {
                        // A color pair is drawn for each number, so one contact's numbers may get
                        // different colors, and the colors change on every load.
                        val colorPair = colorPalette[Random.nextInt(colorPalette.size)]
                        val stroke = colorPair.first
                        val background = colorPair.second
                        val newItem = ContactItem(
                            id = id,
                            data = Contact(
                                fontColor = stroke,
                                backgroundColor = background,
                                name = biggerName,
                                number = number,
                            ),
                        )
                        innerItem += newItem
                    }
                }
                contacts.addAll(innerItem)
            }

            // Only the first item with each number is kept. Because groupBy keeps first-seen
            // order, the contact that sorts earlier by name wins.
            val nonDuplicate = HashSet<String?>()
            val list2 = contacts.filter {
                nonDuplicate.add(it.data.number)
            }

            // Contacts with a name come first, the rest follow
            val dataWithName = ArrayList<ContactItem>()
            // The partition puts matching items first. That first part holds contacts with an
            // empty name or empty initials(), which are treated as nameless.
            val (contactWithoutName, contactWithName) = list2.partition {
                it.data.name.isEmpty() || it.initials().isEmpty()
            }
            dataWithName.addAll(contactWithName)
            dataWithName.addAll(contactWithoutName)

            onDataLoaded(dataWithName)
        }
    }

    /**
     * Nothing needs releasing here, because onLoadFinished already closes the cursor.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    companion object {
        private const val NAME_AND_IMAGE_LOADER_ID = 111
    }
}
