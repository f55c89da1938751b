/*
 * Binds a list of Souvenir records to RecyclerView rows and sends every touch back to one
 * OnItemClickListener. Rows are inflated in onCreateViewHolder and refilled in onBindViewHolder.
 * Each bind resets the texts, the check look, the picture and the link button, because a recycled
 * view still shows the previous row's state. setOnItemClickListener must run before the first
 * bind, since binding a row with a picture calls the listener. Assigning a new souvenirs list
 * changes what later binds and clicks read.
 */
package net.lorrator.travelbookmark

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each Souvenir as a row with check box, optional picture, name, category, count, price
 * and an optional link button.
 */
class SouvenirAdapter(var souvenirs: List<Souvenir>) : RecyclerView.Adapter<SouvenirAdapter.SouvenirViewHolder>() {
    // declare interface
    lateinit var listener: OnItemClickListener

    // define interface
    interface OnItemClickListener {
        /**
         * Gets the tapped row view, its position and the souvenir at that position.
         */
        fun onItemClickListener(view: View, position: Int, souvenir: Souvenir)
        /**
         * Gets the souvenir's url; rows with a null or empty url hide the button, so this only
         * sees non-empty strings.
         */
        fun onButtonClickListener(uri_str: String)
        fun onCheckboxClickListener(view: View, position: Int, souvenir: Souvenir)
        /**
         * Called with the picture view before a bitmap is set, so a view collapsed by an earlier
         * bind can get a size again.
         */
        fun setImageViewLayout(view: View)
    }

    // アイテムに触れた時のリスナ
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Must be called before the first bind; the picture sizing reads listener.
        this.listener = listener
    }

    // ViewHolderクラスを定義
    class SouvenirViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    // 表示するレイアウトを指定
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SouvenirViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.souvenirview_item, parent, false)
        return SouvenirViewHolder(inflatedView)
    }

    // データの設定
    override fun onBindViewHolder(holder: SouvenirViewHolder, position: Int) {
        val inflatedView = holder.view
        val souvenir = souvenirs[position]

        // 品名・カテゴリー
        inflatedView.findViewById<TextView>(R.id.souvenirTitleText).text = souvenir.title
        inflatedView.findViewById<TextView>(R.id.souvenirCategoryText).text = souvenir.category

        // 数量・単価
        inflatedView.findViewById<TextView>(R.id.souvenirNumText).text = (souvenir.num ?: 0).toString()
        // A null price shows as 0, like a null count above.
        inflatedView.findViewById<TextView>(R.id.souvenirPriceText).text = (souvenir.price ?: 0L).toString()

        // チェックボックス 0 はチェックなし それ以外はチェックあり
        val checkBoxButton: ImageButton = inflatedView.findViewById(R.id.souvenirCheckboxButton)
        // Any value other than 0 counts as checked; both branches set the background so a recycled
        // row loses its old colour.
        if (souvenir.check == 0) {
            checkBoxButton.setBackgroundResource(R.drawable.checkbox_souvenir_off)
            inflatedView.setBackgroundColor(Color.WHITE)
        } else {
            checkBoxButton.setBackgroundResource(R.drawable.checkbox_souvenir_on)
            inflatedView.setBackgroundColor(global_context!!.resources.getColor(R.color.colorItemBackground))
        }

        // 画像
        val souvenirImageView = inflatedView.findViewById<ImageView>(R.id.souvenirImage)
        if (souvenir.image != null) {
            // The empty-image branch shrinks this view to 0×0, so the listener restores its size
            // before a bitmap is set.
            listener.setImageViewLayout(souvenirImageView)
            // The stored bytes are decoded again on every bind.
            souvenirImageView.setImageBitmap(BitmapFactory.decodeByteArray(souvenir.image, 0, souvenir.image!!.size))
        } else {
            souvenirImageView.setImageDrawable(null)
            // Zero width and height collapse the view, so a row without a picture leaves no gap.
            souvenirImageView.setLayoutParams(LinearLayout.LayoutParams(0, 0))
        }

        // urlボタン
        val urlButton = inflatedView.findViewById<Button>(R.id.souvenirUrlButton)
        if ((souvenir.url != null) && (souvenir.url != "")) {
            urlButton.visibility = View.VISIBLE
        } else {
            urlButton.visibility = View.GONE
        }

        // アイテムのクリックリスナ
        holder.view.setOnClickListener { view ->
            listener.onItemClickListener(view, position, souvenirs[position])
        }

        // チェックボックスのクリックリスナ
        checkBoxButton.setOnClickListener {
            // Passes the whole row view rather than the button, so the handler can restyle the
            // row.
            listener.onCheckboxClickListener(holder.view, position, souvenirs[position])
        }

        urlButton.setOnClickListener {
            // The url is read from the list when the button is pressed, not when the row is bound.
            listener.onButtonClickListener(souvenirs[position].url!!)
        }
    }

    // アイテム数を返す
    override fun getItemCount(): Int {
        return souvenirs.size
    }
}
