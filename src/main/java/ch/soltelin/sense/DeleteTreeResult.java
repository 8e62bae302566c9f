package ch.soltelin.sense;

import java.util.List;

import lombok.Data;

/**
 * Answer of ObjectService.deleteTree: the ids of the objects that could not be deleted.
 */
@Data
public class DeleteTreeResult {

    private List<String> ids;
}
