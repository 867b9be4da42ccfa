// The image registry handed to ImageParserRegistry; nothing reads it yet.
package app.image;

/**
 * No fields or methods, so every instance is interchangeable.
 */
public final class ImageRegistry {
}
