/*
 * Declares an empty SoundScape class with no fields or methods.
 */
package dalsalor;

public class SoundScape {
}
