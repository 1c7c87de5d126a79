// Stand-in for Firebase's Qualified<T>: a component type tagged with a qualifier annotation.
package components;

public record QualifiedKey(Class<?> qualifier, Class<?> type) {
}
