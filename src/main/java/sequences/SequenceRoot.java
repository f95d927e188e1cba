package sequences;

/**
 * Top of the helper class chain that SequencesKt ends.
 */
abstract class SequenceRoot {
}
