/*
 * Checks the helpers that map column names like USER_ID to property and accessor names, copy
 * pending values between beans, fill a POJO from a row map, find reflective members, derive a
 * region id from an order id, and look values up in a cache class given by name. Two small fixture
 * classes stand in for a bean and a cache.
 */
package com.ai.common.msg.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ai.common.msg.exception.inter.impl.ComConsumeExImpl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Name and bean helpers, region ids and cache look-ups.
 */
public class UtilsTest {

    /**
     * Its two setUserId overloads, taking Long and long, let a test check which one a type name
     * selects.
     */
    public static class Person {
        private Long userId;
        private String msgTopic;

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getMsgTopic() {
            return msgTopic;
        }

        public void setMsgTopic(String msgTopic) {
            this.msgTopic = msgTopic;
        }
    }

    /**
     * A plain map with two fixed entries, used by CacheUtils through its class name.
     */
    public static class RegionCache extends HashMap<String, String> {
        public RegionCache() {
            put("571", "Hangzhou");
            put("572", "Huzhou");
        }
    }

    @Test
    public void namesConvertBetweenColumnAndPropertyForms() {
        // Underscores are dropped and each word capitalised: USER_ID gives UserId, and the hump
        // form lowercases the first letter. Lowercase input such as user_id gives the same
        // accessor, and an empty name gives null.
        assertEquals("UserId", BeanPropertyUtil.changeName("USER_ID"));
        assertEquals("userId", BeanPropertyUtil.changeHumpName("USER_ID"));
        assertEquals("getUserId", BeanPropertyUtil.propertyGet("USER_ID"));
        assertEquals("setUserId", BeanPropertyUtil.propertySet("user_id"));
        assertNull(BeanPropertyUtil.changeHumpName(""));
    }

    @Test
    public void copyNewPropertiesCopiesOnlyPendingValues() throws Exception {
        ComConsumeExImpl src = new ComConsumeExImpl();
        // initProperty stores a loaded value and the setter stores a pending one, so only
        // MSG_TOPIC should be copied.
        src.initProperty("MSG_KEY", "loaded");
        src.setMsgTopic("topic1");
        ComConsumeExImpl dest = new ComConsumeExImpl();
        BeanPropertyUtil.copyNewProperties(dest, src);
        assertEquals("topic1", dest.getMsgTopic());
        assertNull(dest.getMsgKey());

        // Only the source is Manageable: its pending values go through the destination's setters.
        Person person = new Person();
        BeanPropertyUtil.copyNewProperties(person, src);
        assertEquals("topic1", person.getMsgTopic());

        // Neither is Manageable: same-named properties are copied.
        Person copy = new Person();
        BeanPropertyUtil.copyNewProperties(copy, person);
        assertEquals("topic1", copy.getMsgTopic());
    }

    @Test
    public void map2PojoSetsDeclaredFieldsWithConversionAndSkipsUnknownKeys() throws Exception {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("USER_ID", new BigDecimal("42"));
        // The doubled underscore still maps to msgTopic, the BigDecimal 42 becomes a Long, and the
        // unknown key is skipped without error.
        row.put("MSG__TOPIC", "ann");
        row.put("NO_SUCH_FIELD", "x");
        Person person = PojoConvertUtil.map2Pojo(Person.class, row);
        assertEquals(Long.valueOf(42), person.getUserId());
        assertEquals("ann", person.getMsgTopic());
        // A null map throws rather than returning an empty Person.
        assertThrows(Exception.class, () -> PojoConvertUtil.map2Pojo(Person.class, null));
    }

    @Test
    public void reflectUtilFindsMembersByColumnName() throws Exception {
        assertEquals("userId", ReflectUtil.getField(Person.class, "USER_ID").getName());
        assertEquals("getMsgTopic", ReflectUtil.getGetMethod(Person.class, "MSG_TOPIC").getName());
        // Numeric type names find the primitive setter.
        assertEquals(long.class, ReflectUtil.getSetMethod(Person.class, "USER_ID", "Long").getParameterTypes()[0]);
        assertThrows(NoSuchFieldException.class, () -> ReflectUtil.getField(Person.class, "NONE"));
        assertTrue(ReflectUtil.isEqualsMethod(Object.class.getMethod("equals", Object.class)));
        assertTrue(ReflectUtil.isHashCodeMethod(Object.class.getMethod("hashCode")));
        assertFalse(ReflectUtil.isToStringMethod(Object.class.getMethod("hashCode")));
        // Loads a class by its full name.
        assertEquals(Person.class, ReflectUtil.loadClass(Person.class.getName()));
    }

    @Test
    public void regionIdOfAnOrderIdIsItsLeadingThreeDigits() throws Exception {
        // The 14-digit id 57123456789012 gives "571". The 7-digit one is rejected with the error
        // code BAS0000217 in the message.
        assertEquals("571", CenterUtil.getRegionIdByOrderId(57123456789012L));
        Exception e = assertThrows(Exception.class, () -> CenterUtil.getRegionIdByOrderId(5712345L));
        assertTrue(e.getMessage().contains("BAS0000217"));
    }

    @Test
    public void cacheLookUpsGoThroughTheNamedCacheClass() throws Exception {
        assertEquals("Hangzhou", CacheUtils.get(RegionCache.class.getName(), "571"));
        assertEquals(2, CacheUtils.getAll(RegionCache.class.getName()).size());
        // A name that is not a loadable class surfaces as ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> CacheUtils.get("no.such.Cache", "571"));
    }
}
