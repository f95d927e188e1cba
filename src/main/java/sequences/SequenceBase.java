/*
 * Empty layer in the chain from SequencesKt down to SequenceRoot.
 */
package sequences;

abstract class SequenceBase extends SequenceBuilders {
}
