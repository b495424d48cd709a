/*
 * Lists every card stored under the Cards node of the Firebase Realtime Database in a two-column
 * grid, kept up to date by a FirebaseRecyclerAdapter. onCreate shows a loader, then builds and
 * attaches the adapter and starts it listening; onDestroy stops it. Tapping a card opens
 * CardActivity and passes that card's artwork2, title, type and description as intent extras. The
 * back gesture and the back button both finish with a slide to the right.
 */
package com.ralnolia.learntarotcards

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityAllCardsBinding

class AllCardsActivity :  AppCompatActivity() {

    companion object {
        private const val TAG = "ActivityAllNovels"

    }

    private lateinit var binding : ActivityAllCardsBinding
    /**
     * Null until loadAllCards assigns it; onCreate and onDestroy both dereference it with !!, so
     * loadAllCards must run first.
     */
    private var adapterAllCards : FirebaseRecyclerAdapter<*, *>? = null

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPress()
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = ActivityAllCardsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        Log.d(TAG, "Android ID: " + getAndroidID())

        // Made visible here and later faded to transparent once rows are created; its visibility
        // is never set back.
        binding.layoutAllBooksLoader.visibility = View.VISIBLE

        loadAllCards()
        // The adapter exists only after loadAllCards has run, and it receives database data only
        // after startListening.
        adapterAllCards!!.startListening()

        binding.btnBack.setOnClickListener{
            backPress()
        }
    }

    // To display the androidID in Logcat
    @SuppressLint("HardwareIds")
    private fun getAndroidID(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun loadAllCards() {
        // Each child of the Cards node becomes one list item, deserialized into a Card.
        val databaseReference = Firebase.database.getReference("Cards")
        val options = FirebaseRecyclerOptions.Builder<Card>()
            .setQuery(databaseReference, Card::class.java)
            .build()
        adapterAllCards = object : FirebaseRecyclerAdapter<Card, CardHolder>(options){

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card_large, parent, false)

                //Loader Animation
                val bookLoaderView = binding.layoutAllBooksLoader
                // This runs for every view holder created, and each one starts its own fade of the
                // loader to alpha 0. The fade waits 500 ms and lasts 500 ms, so the loader is gone
                // about one second after the first holder is made.
                val fadeLoad = ObjectAnimator.ofFloat(bookLoaderView, "alpha", 0f)
                fadeLoad.setDuration(500)
                fadeLoad.setStartDelay(500)
                fadeLoad.start()

                return CardHolder(view)
            }

            override fun onBindViewHolder(holder: CardHolder, position: Int, model: Card) {
                // Binding Glide to the activity ties its requests to the activity's lifecycle. The
                // grid shows the artwork field, not artwork2.
                Glide
                    .with(this@AllCardsActivity)
                    .load(model.artwork)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imgArtwork)

                holder.txtType.text = model.type
                holder.txtTitle.text = model.title

                // The listener captures the model of this binding, so a recycled holder gets a new
                // listener pointing at its new card.
                holder.itemView.setOnClickListener(){
                    val artwork2 = model.artwork2
                    val title = model.title
                    val type = model.type
                    val description = model.description
                    val intent = Intent(this@AllCardsActivity, CardActivity::class.java)

                    // sending data to the new activity
                    intent.putExtra("artwork2", artwork2)
                    // These keys must match the ones CardActivity reads; a null field arrives
                    // there as a null extra.
                    intent.putExtra("title", title)
                    intent.putExtra("type", type)
                    intent.putExtra("description", description)

                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                }
            }
        }

        // Setting the Adapter with the recyclerview
        binding.recyclerAllCards.adapter = adapterAllCards

        // GridLayoutManager lays out the cards in two columns in the RecyclerView
        val layoutManager = GridLayoutManager(applicationContext, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerAllCards.layoutManager = layoutManager
    }

    // Once the activity is destroyed stop listening to Firebase
    override fun onDestroy() {
        super.onDestroy()
        // Stops database updates to the adapter; this pairs with startListening in onCreate.
        adapterAllCards!!.stopListening()
    }

    // Function to perform the back press/action
    private fun backPress() {
        finish()
        // Slides out to the right, while CardActivity leaves toward the bottom.
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }
}
