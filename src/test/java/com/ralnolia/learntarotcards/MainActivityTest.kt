/*
 * Exercises the main screen and each screen it opens: card detail, the all-cards grid, the daily
 * reading, the overflow menu, about and subscription. Screens are driven through tap(), and each
 * next screen is built from the intent the previous one started, read back with started(). Titles,
 * types and counts are checked against the seeded Cards and DailyTarot tree, which stays in memory
 * for the whole process, so a test that changes it puts it back. apart() requires the views a user
 * reads or taps to lie inside the window without overlapping.
 */
package com.ralnolia.learntarotcards

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Waits through settle() for the activity to start something and returns that intent, or null
     * after settle's ten-second limit; each call takes the intent off Robolectric's queue, so a
     * second call sees only a later start.
     */
    private fun started(activity: android.app.Activity): Intent? {
        var intent: Intent? = null
        settle { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    // Takes the first card out while the list shows it, taps the row that moved up into its place, then puts the card back
    private fun tapAfterTheFirstCardIsRemoved(list: RecyclerView, activity: android.app.Activity): Intent? {
        // Kept so that the finally block restores the exact record; the tree is shared with every
        // later test.
        val fool = read("Cards/01")
        try {
            write("Cards/01", null)
            // Row 0 must now show the card that followed; tapping it checks that a click opens the
            // card now at that position, not the one first bound there.
            settle { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtTitle)?.text.toString() == "The Magician" }
            tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
            return started(activity)
        } finally {
            write("Cards/01", fool)
        }
    }

    @Test
    fun mainGreetsTheUserAndListsTheFirstFiveCards() {
        val id = device("main-device")
        write("Users/$id/Name", "Asha")
        // Read inside the job, where the default zone is New York, so the expected greeting uses
        // the same hour the activity sees.
        var hour = 0
        val threads = volleyThreads()
        // LastUsed must be stored in India's time, though the device zone is New York.
        val main = storesIndiaTime("Users/$id/LastUsed") {
            hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        val cards = main.binding.recyclerViewCards

        // Five rows expected, and the faded loader marks the list as ready.
        assertTrue(settle { cards.adapter!!.itemCount == 5 && main.binding.layoutMainLoader.alpha == 0f })
        assertEquals("Hi, Asha", main.binding.txtHi.text.toString())
        // For example, hour 11 expects Good Morning, 15 Good Afternoon and 16 Good Evening.
        assertEquals(if (hour < 12) "Good Morning!" else if (hour < 16) "Good Afternoon!" else "Good Evening!",
            main.binding.txtGreeting.text.toString())
        val first = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("The Fool", first.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("Major Arcana", first.findViewById<TextView>(R.id.txtType).text.toString())
        // Waits for the artwork rather than expecting it the moment the row is bound.
        assertTrue(settle { first.findViewById<ImageView>(R.id.imgArtwork).drawable != null })
        apart(main.window.decorView, R.id.btnMore, R.id.txtGreeting, R.id.txtHi, R.id.txtTarotCardMeanings, R.id.btnViewAll,
            R.id.recyclerViewCards, R.id.crdDailyTarotReading, R.id.btnStartFreeTrial)
        apart(first, R.id.imgArtwork, R.id.txtType, R.id.txtTitle)
        // Every Volley thread this screen's requests started must have stopped.
        assertTrue(settle { (volleyThreads() - threads).isEmpty() })
    }

    @Test
    fun tappedCardOpensWithItsDetailsAndCloses() {
        val id = device("card-device")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the second row to be bound before tapping it.
        settle { main.binding.recyclerViewCards.findViewHolderForAdapterPosition(1) != null }
        tap(main.binding.recyclerViewCards.findViewHolderForAdapterPosition(1)!!.itemView)
        // The started intent carries the card as string extras such as title, read by the later
        // checks.
        val intent = started(main)!!
        assertEquals(CardActivity::class.java.name, intent.component!!.className)
        // Clears LastUsed so the value checked after CardActivity starts can only be the one it
        // writes.
        write("Users/$id/LastUsed", null)

        val card = storesIndiaTime("Users/$id/LastUsed") { Robolectric.buildActivity(CardActivity::class.java, intent).setup().get() }
        assertEquals("The Magician", card.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("Major Arcana", card.findViewById<TextView>(R.id.txtType).text.toString())
        assertEquals("Willpower, skill and the resources to act.", card.findViewById<TextView>(R.id.txtDescription).text.toString())
        assertTrue(settle { card.findViewById<View>(R.id.layoutCardIntroLoader).alpha == 0f })
        assertNotNull(card.findViewById<ImageView>(R.id.imgArtwork).drawable)
        apart(card.window.decorView, R.id.btnClose, R.id.btnShare, R.id.imgArtwork, R.id.txtTitle, R.id.txtType, R.id.txtDescription)

        tap(card.findViewById(R.id.btnClose))
        assertTrue(card.isFinishing)
        // After closing the detail, the main list must still follow the database: removing the
        // first card shifts the rows, and the tap opens the card now shown.
        assertEquals("The Magician", tapAfterTheFirstCardIsRemoved(main.binding.recyclerViewCards, main)!!.getStringExtra("title"))
    }

    @Test
    fun viewAllListsEveryCardInTwoColumns() {
        device("all-cards-device")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.binding.btnViewAll)
        // Built from the intent the View all tap started.
        val all = Robolectric.buildActivity(AllCardsActivity::class.java, started(main)).setup().get()
        val grid = all.findViewById<RecyclerView>(R.id.recyclerAllCards)

        // All seven seeded cards are expected here, against five on the main screen.
        assertTrue(settle { grid.adapter!!.itemCount == 7 && all.findViewById<View>(R.id.layoutAllBooksLoader).alpha == 0f })
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        apart(all.window.decorView, R.id.btnBack, R.id.txtAllBooks, R.id.recyclerAllCards)
        // The first laid-out cell must show artwork, type and title apart, as a main list row
        // does.
        apart(grid.getChildAt(0), R.id.imgArtwork, R.id.txtType, R.id.txtTitle)
        assertEquals("The Magician", tapAfterTheFirstCardIsRemoved(grid, all)!!.getStringExtra("title"))
        // Position 6 is the last of the seven and may lie off screen, so it is scrolled to and
        // waited on before the tap.
        grid.scrollToPosition(6)
        settle { grid.findViewHolderForAdapterPosition(6) != null }
        tap(grid.findViewHolderForAdapterPosition(6)!!.itemView)
        assertEquals("Two of Swords", started(all)!!.getStringExtra("title"))

        tap(all.findViewById(R.id.btnBack))
        assertTrue(all.isFinishing)
    }

    @Test
    fun dailyReadingPicksOneOfTheDailyCards() {
        val id = device("daily-device")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.binding.crdDailyTarotReading)
        val intent = started(main)
        // Cleared so the later check sees only what the reading screen writes.
        write("Users/$id/LastUsed", null)
        val daily = storesIndiaTime("Users/$id/LastUsed") {
            Robolectric.buildActivity(DailyTarotReadingActivity::class.java, intent).setup().get()
        }
        apart(daily.window.decorView, R.id.btnBack, R.id.txtAllBooks, R.id.btnPickACard)

        tap(daily.findViewById(R.id.btnPickACard))
        // The test does not fix which daily card is picked, so the title is only checked to be one
        // of these five.
        val card = started(daily)!!
        assertEquals(CardActivity::class.java.name, card.component!!.className)
        val titles = listOf("The Star", "The Sun", "The Moon", "Wheel of Fortune", "Strength")
        assertTrue(card.getStringExtra("title") in titles)
        assertEquals("Major Arcana", card.getStringExtra("type"))
        // Both must be passed as extras too, not only the fields shown in the lists.
        assertNotNull(card.getStringExtra("artwork2"))
        assertNotNull(card.getStringExtra("description"))

        tap(daily.findViewById(R.id.btnBack))
        assertTrue(daily.isFinishing)
    }

    @Test
    fun overflowMenuRatesAndOpensAbout() {
        device("menu-device")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.binding.btnMore)
        // Items are clicked by calling the activity's own listener on them, found through the
        // latest popup menu Robolectric recorded.
        val menu = ShadowPopupMenu.getLatestPopupMenu()!!
        val click = shadowOf(menu).onMenuItemClickListener

        click.onMenuItemClick(menu.menu.findItem(R.id.menuRateUs))
        // Rate us must open a VIEW intent on the app's store page.
        val store = started(main)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.ralnolia.learntarotcards"), store.data)

        click.onMenuItemClick(menu.menu.findItem(R.id.menuAbout))
        assertEquals(AboutActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePolicies() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Learn Tarot Cards 1.0", about.findViewById<TextView>(R.id.txtVersion).text.toString())
        apart(about.window.decorView, R.id.btnClose, R.id.txtVersion, R.id.btnTermsOfService, R.id.btnPrivacyPolicy)

        // Each policy button must open its page with a VIEW intent; started() takes each intent
        // off the queue, so the second check sees only the privacy policy one.
        tap(about.findViewById(R.id.btnTermsOfService))
        val terms = started(about)!!
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(Uri.parse("https://app.example/terms-of-service.htm"), terms.data)
        tap(about.findViewById(R.id.btnPrivacyPolicy))
        assertEquals(Uri.parse("https://app.example/privacy-policy.htm"), started(about)!!.data)

        tap(about.findViewById(R.id.btnClose))
        assertTrue(about.isFinishing)
    }

    @Test
    fun subscribePanelOpensReadWithoutLimits() {
        device("subscribe-device")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The free trial button must lead to the subscription screen.
        tap(main.binding.btnStartFreeTrial)
        assertEquals(ReadWithoutLimitsActivity::class.java.name, started(main)!!.component!!.className)
    }
}
