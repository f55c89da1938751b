/*
 * RecyclerView adapter that shows each MonoSet as a row with its title and category, and reports
 * taps to one registered listener. onBindViewHolder writes both texts and sets a click handler.
 * That handler passes the tapped view, the row position and that MonoSet to the listener.
 */
package net.lorrator.travelbookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each MonoSet (packing-list template item) as a row with its title and category.
 */
class MonoSetAdapter(var monosets: List<MonoSet>) : RecyclerView.Adapter<MonoSetAdapter.MonoSetViewHolder>() {
    // declare interface
    lateinit var listener: OnItemClickListener

    // define interface
    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int, monoset: MonoSet)
    }

    // アイテムに触れた時のリスナ
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Must be called before any row is tapped, because listener is lateinit and the click
        // handler reads it.
        this.listener = listener
    }

    // ViewHolderクラスを定義
    class MonoSetViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    // 表示するレイアウトを指定
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonoSetViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.monosetview_item, parent, false)
        return MonoSetViewHolder(inflatedView)
    }

    // データの設定
    override fun onBindViewHolder(holder: MonoSetViewHolder, position: Int) {
        val inflatedView = holder.view

        // 名称・カテゴリー
        inflatedView.findViewById<TextView>(R.id.monosetTitleText).text = monosets[position].title
        inflatedView.findViewById<TextView>(R.id.monosetCategoryText).text = monosets[position].category

        // アイテムのクリックリスナ
        holder.view.setOnClickListener { view ->
            listener.onItemClickListener(view, position, monosets[position])
        }
    }

    // アイテム数を返す
    override fun getItemCount(): Int {
        // The row count follows monosets, which is a var and can be reassigned.
        return monosets.size
    }
}
