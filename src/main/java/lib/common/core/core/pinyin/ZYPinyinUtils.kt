package lib.common.core.core.pinyin

import net.sourceforge.pinyin4j.PinyinHelper
import java.util.Locale

object ZYPinyinUtils {

    /** The upper-case head letter of the first character's pinyin ("北京" → "B"); other characters stay as they are ("usd" → "U", "#" → "#"). */
    fun getFirstPinyinHeadChar(str: String?): String {
        if (str.isNullOrEmpty()) return ""
        // Only the first character is looked up. Null or empty means it has no pinyin, and for
        // several readings the first is used.
        val pinyin = PinyinHelper.toHanyuPinyinStringArray(str[0])
        val head = if (pinyin.isNullOrEmpty()) str[0] else pinyin[0][0]
        return head.toString().uppercase(Locale.getDefault())
    }
}
