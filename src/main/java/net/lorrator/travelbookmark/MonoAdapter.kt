/*
 * Shows a list of Mono items in a RecyclerView, filling one row layout per holder at bind time
 * with the title, the check state, the category name and a matching icon. Taps on the row and the
 * checkbox button, and presses and releases on the category button, go to the single
 * OnItemClickListener. That listener must be set before any of these events fire. Rows reflect
 * whatever list monos holds, and getItemCount reads its size.
 */
package net.lorrator.travelbookmark

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MonoAdapter(var monos: List<Mono>) : RecyclerView.Adapter<MonoAdapter.MonoViewHolder>() {
    // declare interface
    lateinit var listener : OnItemClickListener

    // define interface
    interface OnItemClickListener {
        /**
         * Receives the row view that was tapped, its adapter position and the bound Mono.
         */
        fun onItemClickListener(view: View, position: Int, mono: Mono)
        fun onCheckboxClickListener(view: View, position: Int, mono: Mono)
        /**
         * Receives the category text view, not the button that was touched, so the receiver can
         * change the label on press.
         */
        fun onTouchDownListener(view: View, position: Int, mono: Mono)
        fun onTouchUpListener(view: View, position: Int, mono: Mono)
    }

    // アイテムに触れた時のリスナ
    fun setOnItemClickListener(listener : OnItemClickListener) {
        this.listener = listener
    }

    // ViewHolderクラスを定義
    class MonoViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    // 表示するレイアウトを指定
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonoViewHolder {
        /**
         * attachToRoot is false because the RecyclerView adds the row itself.
         */
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.monoview_item, parent, false)
        return MonoViewHolder(inflatedView)
    }

    // データの設定
    override fun onBindViewHolder(holder: MonoViewHolder, position: Int) {
        val inflatedView = holder.view

        // 忘れ物の名称
        val monoTextView = inflatedView.findViewById<TextView>(R.id.monoTextView)
        monoTextView.text = monos[position].title

        // チェックボックス
        val check = monos[position].check
        // 0 はチェックなし それ以外はチェックあり
        if (check == 0) {
            // Both branches set the checkbox and the row background because holders are reused: a
            // row bound earlier as checked would otherwise keep the checked look.
            val checkBoxButton: ImageButton = inflatedView.findViewById(R.id.monoCheckboxButton)
            checkBoxButton.setBackgroundResource(R.drawable.checkbox_mono_off)
            inflatedView.setBackgroundColor(Color.WHITE)
        } else {
            val checkBoxButton: ImageButton = inflatedView.findViewById(R.id.monoCheckboxButton)
            checkBoxButton.setBackgroundResource(R.drawable.checkbox_mono_on)
            inflatedView.setBackgroundColor( global_context!!.resources.getColor(R.color.colorItemBackground) )
        }

        // カテゴリー名の設定
        val categoryTextView: TextView = inflatedView.findViewById(R.id.categoryTextView)
        categoryTextView.text = monos[position].category

        // カテゴリーアイコンの設定
        when(monos[position].category) {
            "貴重品" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category1)
            "交通" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category2)
            "記録媒体" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category3)
            "洗面用具" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category4)
            "衣類" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category5)
            "季節物" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category6)
            "その他" -> inflatedView.findViewById<ImageButton>(R.id.categoryButton
            ).setImageResource(R.drawable.category7)
        }

        // アイテムのクリックリスナ
        holder.view.setOnClickListener{ view ->
            listener.onItemClickListener(view, position, monos[position])
        }

        // チェックボックスのクリックリスナ
        holder.view.findViewById<ImageButton>(R.id.monoCheckboxButton).setOnClickListener{
            // Passes the whole row view rather than the checkbox button, so the receiver can
            // restyle the row.
            listener.onCheckboxClickListener(holder.view, position, monos[position])
        }

        // カテゴリーボタンの押下リスナ
        holder.view.findViewById<ImageButton>(R.id.categoryButton).setOnTouchListener{ _, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only the press and the release are forwarded, and MOVE and CANCEL are
                    // ignored. A cancelled press therefore never sends a matching up event.
                    listener.onTouchDownListener(holder.view.findViewById(R.id.categoryTextView),
                        position, monos[position])
                }
                MotionEvent.ACTION_UP -> {
                    listener.onTouchUpListener(holder.view.findViewById(R.id.categoryTextView),
                        position, monos[position])
                }
            }
            // Returning true consumes every touch on the category button, so its own click
            // handling never runs.
            true
        }
    }

    // アイテム数を返す
    override fun getItemCount(): Int {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return monos.size
    }

}
