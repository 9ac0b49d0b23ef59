/*
 * SensoryConfig compares by value: two built from the same fields, with distinct but equal
 * language lists, are equal, and copy with one flag changed gives an unequal config that keeps the
 * same languages.
 */
package sensory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.visa.CheckmarkMode;
import com.visa.CheckmarkTextOption;

import org.junit.Test;

public class SensoryConfigTest {

    @Test
    public void configIsAValue() {
        LanguageList languages = new LanguageList();
        languages.add("en");
        SensoryConfig config = new SensoryConfig(0xFF1A1F71, 0xFFFFFFFF, true, false,
                CheckmarkMode.NONE, CheckmarkTextOption.SUCCESS, "en", languages);
        LanguageList same = new LanguageList();
        same.add("en");
        assertEquals(config, new SensoryConfig(0xFF1A1F71, 0xFFFFFFFF, true, false,
                CheckmarkMode.NONE, CheckmarkTextOption.SUCCESS, "en", same));
        // Only the third argument changes, from true to false.
        SensoryConfig quiet = config.copy(0xFF1A1F71, 0xFFFFFFFF, false, false,
                CheckmarkMode.NONE, CheckmarkTextOption.SUCCESS, "en", languages);
        assertNotEquals(config, quiet);
        assertEquals("en", quiet.getLanguages().get(0));
    }
}
