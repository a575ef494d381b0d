/*
 * Caches serializers at two levels: first by the Java class of the KClass, then by the list of
 * type arguments, each wrapped in a KTypeWrapper. On a miss, the factory's outcome is stored as a
 * Result whether it succeeds or throws, so a failed lookup is remembered and not retried. Each
 * level uses putIfAbsent, so when threads race, the first stored entry is the one all callers
 * share.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.internal.ParametrizedSerializerCache;

/**
 *
 * 按类型和泛型参数缓存 kotlinx.serialization 的序列化器。
 */
public final class SerializerCache implements ParametrizedSerializerCache {
    /**
     * Called with the KClass and the raw type-argument list to build a serializer on a miss.
     */
    public final Function2 serializerFactory;
    /**
     * Maps each Java class to a TypeArgumentsCache.
     */
    public final ConcurrentHashMap cache;

    public SerializerCache(Function2 function2) {
        this.serializerFactory = function2;
        this.cache = new ConcurrentHashMap();
    }

    @Override
    public Object a(KClass kClass, List list) {
        ConcurrentHashMap kClassCache = this.cache;
        Class<?> javaClass = JvmClassMapping.javaClass(kClass);
        Object key = kClassCache.get(javaClass);
        if (key == null) {
            TypeArgumentsCache serializers = new TypeArgumentsCache();
            // putIfAbsent returns the entry another thread stored first, if there is one, so each
            // class ends up with a single TypeArgumentsCache.
            Object obj2 = kClassCache.putIfAbsent(javaClass, serializers);
            key = obj2 == null ? serializers : obj2;
        }
        TypeArgumentsCache typedContext = (TypeArgumentsCache) key;

        Iterable<KType> types = list;
        // Each KType is wrapped, and the resulting list is used as the key in the per-class map.
        Collection<KTypeWrapper> listKTypeWrappers = new ArrayList<>(IterablesKt.collectionSizeOrDefault(types, 10));
        Iterator it = types.iterator();
        while (it.hasNext()) {
            listKTypeWrappers.add(new KTypeWrapper((KType) it.next()));
        }
        Collection cacheKey = listKTypeWrappers;
        ConcurrentHashMap cache = TypeArgumentsCache.cacheOf(typedContext);
        Object cachedEntry = cache.get(cacheKey);
        if (cachedEntry == null) {
          Object serializerResult;
          // Any Throwable from the factory, including a failed cast to KSerializer, is caught and
          // kept as a failure Result instead of being thrown.
          try {
            Function2 function2 = this.serializerFactory;
            Result.Companion companion = Result.Companion;
            serializerResult = Result.constructor_impl((KSerializer) function2.invoke(kClass, list));
          } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            serializerResult = Result.constructor_impl(ResultKt.createFailure(th));
          }
          cachedEntry = Result.box_impl(serializerResult);
          // If another thread stored an entry first, that entry is used and the result computed
          // here is dropped.
          Object cachedEntry2 = cache.putIfAbsent(cacheKey, cachedEntry);
          cachedEntry = cachedEntry2 == null ? cachedEntry : cachedEntry2;
        }

        // Returns the unboxed Result, which holds either the serializer or the captured failure.
        return ((Result) cachedEntry).unbox_impl();
    }
}
