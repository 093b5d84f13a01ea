package ir.garlenia.live.model.single

// Generic API response structure
data class ApiResponse(
    val status: Boolean,
    val message: String,
    val data: Map<String, String>,
    val errors: Map<String, String>,
    val created_at: String,
    val updated_at: String,
)
