package my.com.elnefen.common.functional;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Lists {

    public static <T, R> List<R> map(List<T> list, Function<T, R> fn) {
        List<R> out = new ArrayList<>(list.size());
        for (T item : list) {
            out.add(fn.apply(item));
        }
        return out;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
