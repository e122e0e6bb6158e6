/*
 * Checks how Key translates key codes. With no vendor class present the Nokia table applies. A
 * fresh copy of Key, loaded beside a class under a Motorola package name, picks the Motorola table
 * instead.
 */
package com.drareto.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class KeyTest {

	@Test
	public void translatesTheNokiaTableWhenNoVendorIsFound() {
		assertEquals(Key.NOKIA, Key.PLATFORM);
		int[] raw = {-6, -7, -5, -8, -1, -2, -3, -4};
		int[] translated = {Key.KEY_SOFT_LEFT, Key.KEY_SOFT_RIGHT, Key.KEY_FIRE, Key.KEY_CLEAR,
				Key.KEY_UP, Key.KEY_DOWN, Key.KEY_LEFT, Key.KEY_RIGHT};
		for (int i = 0; i < raw.length; i++) {
			assertEquals(translated[i], Key.translate(raw[i]));
		}
		assertEquals(Key.KEY_NUM_5, Key.translate('5'));
		// A code that is in no table comes back unchanged.
		assertEquals(-99, Key.translate(-99));
	}

	@Test
	public void aMotorolaClassPicksTheMotorolaTable() throws Exception {
		// A separate loader is needed because PLATFORM is a static of the Key already loaded here,
		// and the fresh copy can only be reached by reflection.
		Class key = new VendorLoader("com.motorola.multimedia.Vibrator").loadClass(Key.class.getName());
		assertEquals(Key.MOTOROLA, key.getField("PLATFORM").getInt(null));
		Method translate = key.getMethod("translate", new Class[] {int.class});
		assertEquals(Integer.valueOf(Key.KEY_FIRE), translate.invoke(null, new Object[] {Integer.valueOf(-20)}));
		// Under this table -6 means down, while the Nokia table reads it as soft left.
		assertEquals(Integer.valueOf(Key.KEY_DOWN), translate.invoke(null, new Object[] {Integer.valueOf(-6)}));
	}

	/**
	 * Loads Key afresh, beside an empty class that stands for a phone vendor's API.
	 */
	static class VendorLoader extends ClassLoader {

		private final String vendorClass;

		VendorLoader(String aVendorClass) {
			super(KeyTest.class.getClassLoader());
			vendorClass = aVendorClass;
		}

		/**
		 * Defines Key and the vendor class itself instead of asking the parent first, since the
		 * parent would return the Key it has already loaded.
		 */
		protected Class loadClass(String aName, boolean aResolve) throws ClassNotFoundException {
			try {
				byte[] bytes;
				if (aName.equals(Key.class.getName())) {
					// Uses the compiled Key bytes from the test classpath.
					bytes = Files.readAllBytes(Paths.get(getParent().getResource(
							"com/drareto/utils/Key.class").toURI()));
				} else if (aName.equals(vendorClass)) {
					bytes = emptyClass(aName.replace('.', '/'));
				} else {
					return super.loadClass(aName, aResolve);
				}
				return defineClass(aName, bytes, 0, bytes.length);
			} catch (ClassNotFoundException e) {
				throw e;
			} catch (Exception e) {
				// Errors from reading the file or building the URI surface as the class not being
				// found.
				throw new ClassNotFoundException(aName, e);
			}
		}

		/**
		 * Builds a class that declares only its name and Object as its superclass, which is enough
		 * for defineClass to load it.
		 */
		private static byte[] emptyClass(String aInternalName) throws Exception {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(0xCAFEBABE);
			out.writeInt(52);
			out.writeShort(5);
			out.writeByte(7);
			out.writeShort(2);
			out.writeByte(1);
			out.writeUTF(aInternalName);
			out.writeByte(7);
			out.writeShort(4);
			out.writeByte(1);
			out.writeUTF("java/lang/Object");
			out.writeShort(0x21);
			out.writeShort(1);
			out.writeShort(3);
			out.writeLong(0);
			return bytes.toByteArray();
		}
	}
}
